/*
 * Declares a view that shows one general application's details or learns a new one was filed. Its
 * presenter loads details by apply id or files a form from a field map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ApplyCommonDetailsEntity;

import java.util.Map;

/**
 * 申请通用
 */

public interface ApplyCommonContract {

    interface View {
        void onShowCommonApplyDetails(ApplyCommonDetailsEntity applyCommonDetailsEntity);

        void onApplySuccess();
    }

    interface Presenter {
        void getCommonApplyDetails(int applyId);

        void newCommonForm(Map<String, Object> maps);
    }
}
