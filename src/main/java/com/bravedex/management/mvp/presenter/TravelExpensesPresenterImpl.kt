/*
 * Fetches expense type options, submits expense applications and loads an existing application's
 * detail, using three separate models. Each method issues one request; on success the callback
 * hands the result to the view, and the call is skipped when mView is null.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.mvp.contract.TravelExpensesContract
import com.bravedex.management.mvp.model.ApplyModel
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.mvp.model.ExpenseModel
import com.norbemex.baselibrary.gson.GsonUtils

class TravelExpensesPresenterImpl : BasePresenter<TravelExpensesContract.View>(), TravelExpensesContract.Presenter {

    private val constantModel = ConstantModel()

    private val expenseModel = ExpenseModel()

    private val applyModel = ApplyModel()

    override fun getExpensesType() {
        // The type code and the string argument are fixed, so this always asks for the same
        // constant set.
        constantModel.getTypeConstants(24, "0", object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                // The raw response string is parsed here by GsonUtils rather than by a typed
                // listener, unlike getApplyDetail, which receives an ExpenseApplyEntity directly.
                val types = GsonUtils.getCheckKvList2(data)
                mView?.onExpensesType(types)
            }
        })

    }

    override fun applyExpense(params: Map<String, Any>) {
        expenseModel.applyExpense(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onApplyExpenseSuccess()
            }
        })

    }

    override fun getApplyDetail(id: Int) {
        applyModel.getExpenseApplyDetail(id, object : OnHttpEntityListener<ExpenseApplyEntity>() {
            override fun onSucceed(tag: Any?, bean: ExpenseApplyEntity) {
                mView?.onShowApplyDetail(bean)
            }
        })
    }
}
