/*
 * Member selection contract: the presenter and model both take a free-form parameter map, with the
 * model also taking an HttpCallBack, and the view receives a ContactEntity list.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ContactEntity;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;
import java.util.Map;

/**
 * @Description 项目管理选人
 */
public interface SelectMemberContract {
    interface View {
        void onShowData(List<ContactEntity> projectEntities);
    }

    interface Model {
        void getMembers(Map<String, Object> map, HttpCallBack back);
    }

    interface Presenter {
        void getMembers(Map<String, Object> map);
    }
}
