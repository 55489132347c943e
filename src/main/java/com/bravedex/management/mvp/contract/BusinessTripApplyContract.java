/*
 * Declares a view that shows a business trip application or learns of a new one. Its presenter
 * files one from a field map or loads one by id.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.BizzTripEntity;

import java.util.Map;

/**
 * 申请出差
 */

public interface BusinessTripApplyContract {

    interface View {
        void onApplySuccess();

        void showApplyDetail(BizzTripEntity detail);
    }

    interface Presenter {
        void newApply(Map<String, Object> maps);

        void getBusinessTripApplyDetail(int id);

    }
}
