/*
 * Declares one paged Presenter request filtered by an int type, and a View receiving
 * ExpenseApplyEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ExpenseApplyEntity;

import java.util.List;

public interface ProjectExpenseContract {

    interface Presenter {
        void getExpenses(int page, int type);
    }

    interface View {
        void onShowExpenses(List<ExpenseApplyEntity> data);
    }
}
