/*
 * Shares MaterialApplyEntity with the material application contract. The view shows a purchase
 * application's details or learns of a submit; the presenter loads one by id or submits one from a
 * field map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.MaterialApplyEntity;

import java.util.Map;

/**
 * 申请采购
 */

public interface ApplyPurchaseContract {
    interface View {
        void onShowApplyDetail(MaterialApplyEntity detail);

        void onApplySuccess();
    }

    interface Presenter {
        void getApplyDetail(int id);

        void applyPurchase(Map<String, Object> maps);
    }
}
