/*
 * Travel expense application: the presenter loads the apply details for a contract ID and the list
 * of expense types, then submits a parameter map. The view fills the page from the details, shows
 * the types as checkable entries and confirms the submission.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ExpenseApplyEntity;
import com.norbemex.baselibrary.bean.CheckKvBean;

import java.util.List;
import java.util.Map;

/**
 * @Description 出差费用申请
 */
public interface TravelExpensesContract {

    interface View {
        /*查询显示页面数据*/
        void onShowApplyDetail(ExpenseApplyEntity applyDetailEntity);

        /*费用类型数据*/
        void onExpensesType(List<CheckKvBean> list);

        void onApplyExpenseSuccess();
    }

    interface Presenter {
        void getApplyDetail(int contractId);

        void getExpensesType();

        void applyExpense(Map<String, Object> map);
    }

}
