/*
 * Backs an expense application detail screen. It fetches the expense entity, sends an approval or
 * rejection, and cancels the form, each through one ApplyModel instance. Every method is a single
 * request whose success callback makes one matching view call, so the methods can run in any order
 * and share only the model.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.mvp.contract.ApplyExpenseDetailsContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyExpenseDetailsPresenter :BasePresenter<ApplyExpenseDetailsContract.View>(),ApplyExpenseDetailsContract.Presenter{
    private var mApplyModel = ApplyModel()

    override fun getDetails(id: Int) {
        mApplyModel.getExpenseApplyDetail(id,object :OnHttpEntityListener<ExpenseApplyEntity>(){
            override fun onSucceed(tag: Any?, result: ExpenseApplyEntity) {

                mView?.showDetail(result)
            }
        })
    }

    override fun approveWorkflow(fromId: Int, formType: Int, event: Int, reject: Int, comment: String) {
        // The form id and type fill the first two argument slots of approval, and reject and
        // comment follow unchanged.
        mApplyModel.approval(fromId, formType, event, reject,comment,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.approveSuccess()
            }
        })
    }

    override fun cancelApply(fromType: Int, fromId: Int) {
        mApplyModel.cancelApply(fromType,fromId,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.cancelSuccess()
            }
        })
    }
}
