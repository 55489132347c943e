/*
 * Declares a view that shows a material application's details or learns of a submit. Its presenter
 * loads one by id or submits one from a field map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.MaterialApplyEntity;

import java.util.Map;

/**
 * 申请物料
 */

public interface ApplyMaterialContract {

    interface View {
        void onShowApplyDetail(MaterialApplyEntity detail);

        void onApplySuccess();
    }

    interface Presenter {
        void getApplyDetail(int id);

        void applyMaterial(Map<String, Object> maps);
    }
}
