/*
 * The presenter fetches the worker type list, which the view shows as checkable key/value entries.
 */
package com.bravedex.management.mvp.contract;

import com.norbemex.baselibrary.bean.CheckKvBean;

import java.util.List;

public interface WorkerTypesContract {

    interface View {
        void onShowWorkerTypes(List<CheckKvBean> list);
    }

    interface Presenter {
        void getWorkerTypes();
    }

}
