/*
 * Declares a presenter that loads constants of one integer type, and a view that shows them as a
 * ConstantEntity list.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ConstantEntity;

import java.util.List;

/**
 * 通用选择
 */

public interface CommonSelectContract {

    interface View {
        void onShowConstants(List<ConstantEntity> constantEntities);
    }

    interface Presenter {
        void getConstants(int type);

    }
}
