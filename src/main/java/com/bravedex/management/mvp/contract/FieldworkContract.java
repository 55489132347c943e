/*
 * Declares three layers: a Model whose two methods report through an HttpCallBack, a Presenter
 * with matching void methods that take no callback, and a View receiving a PresenterListEntity
 * list or a bare success signal.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.PresenterListEntity;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;
import java.util.Map;

public interface FieldworkContract {
    interface Model {
         void getFieldworkPunch(Map<String, Object> params, HttpCallBack callBack);
         void getFieldworkListData(HttpCallBack callBack);
    }

    interface View {
        void onObtainListSucceed(List<PresenterListEntity> mListData);
        void onSignedInSuccess();
    }

    interface Presenter {
        void getFieldworkPunch(Map<String, Object> params);
        void getObtainList();
    }
}
