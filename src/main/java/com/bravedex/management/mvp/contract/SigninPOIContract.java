/*
 * Sign-in place lookup: the presenter asks for attendance places of a given type around a center
 * string, the model adds a callback, and the view gets key/value entries.
 */
package com.bravedex.management.mvp.contract;

import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.bean.KVEntity;

import java.util.List;

public interface SigninPOIContract {

    interface View {
        void onShowPoiData(List<KVEntity> list);
    }

    interface Model {
        void getAttendancePlaces(int type, String center, HttpCallBack back);
    }

    interface Presenter {
        void getAttendancePlaces(int type, String center);
    }


}
