/*
 * Declares a presenter with no arguments that loads customer sort entries, and a view that shows
 * them as a ConstantEntity list.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ConstantEntity;

import java.util.List;

public interface CustomerSortContract {
    interface View {
        void onShowCustomerSort(List<ConstantEntity> constantEntities);
    }

    interface Presenter {
        void getCustomerSort();
    }
}
