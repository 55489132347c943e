/*
 * Share list contract: the presenter loads projects for an accept value, the model performs the
 * request with a callback, and the view shows the ProjectEntity results.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProjectEntity;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;

/**
 * @Description 分享列表
 */
public interface sListContract {

    interface View {
        void onShowData(List<ProjectEntity> projectEntities);
    }

    interface Model {
        void getData(int accetpt, HttpCallBack back);
    }

    interface Presenter {
        void getData(int accept);
    }
}
