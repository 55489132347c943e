/*
 * Drives a payment application detail screen. It loads a RoutineAppEntity, sends an approval or
 * rejection, and cancels the form, each through one ApplyModel request. Each success callback
 * makes one view call, and the methods share only the model and need no particular order.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.RoutineAppEntity
import com.bravedex.management.mvp.contract.ApplyPaymentDetailsContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyPaymentDetailsPresenter :BasePresenter<ApplyPaymentDetailsContract.View>(),ApplyPaymentDetailsContract.Presenter{
    /**
     * This model field is public and reassignable, so code outside the class can replace the
     * ApplyModel that every method here uses.
     */
    var mApplyModel = ApplyModel()

    override fun getDetails(id: Int) {
        mApplyModel.getRoutineApplyDetail(id,object :OnHttpEntityListener<RoutineAppEntity>(){
            override fun onSucceed(tag: Any?, result: RoutineAppEntity) {

                mView?.showDetail(result)
            }
        })
    }

    override fun approveWorkflow(fromId: Int, formType: Int, event: Int, reject: Int, comment: String) {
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
