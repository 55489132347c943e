/*
 * Fetches one page of expense applications for a project and shows it through onShowExpenses.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.mvp.contract.ProjectExpenseContract
import com.bravedex.management.mvp.model.ExpenseModel

class ProjectExpensePresenterImpl : BasePresenter<ProjectExpenseContract.View>(), ProjectExpenseContract.Presenter {
    var expenseModel = ExpenseModel()
    override fun getExpenses(contract: Int, offset: Int) {
        val httpListener = object : OnHttpEntitysListener<ExpenseApplyEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ExpenseApplyEntity>) {
                mView?.onShowExpenses(list)
            }
        }
        // Only contract and offset vary per call. The first argument is fixed at 0 and both Long
        // arguments at 0L, so every request from here carries the same values for those fields.
        expenseModel.getExpenses(0, contract, 0.toLong(), 0.toLong(), offset,httpListener)
    }
}
