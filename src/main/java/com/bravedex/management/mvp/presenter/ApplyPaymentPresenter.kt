/*
 * Creates, loads and edits a payment application through a single ApplyModel. Creating and editing
 * both end in the same onApplySuccess view call, so the view cannot tell from the callback which
 * of the two succeeded. Loading hands the parsed PaymentEntity to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.PaymentEntity
import com.bravedex.management.mvp.contract.ApplyPaymentContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyPaymentPresenter :BasePresenter<ApplyPaymentContract.View>(),ApplyPaymentContract.Presenter{
    private val mApplyMode = ApplyModel()

    override fun applyPayment(params: MutableMap<String, Any>) {
        mApplyMode.newApplyPayment(params,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onApplySuccess()
            }
        })
    }

    override fun getApplyDetails(id: Int) {
        mApplyMode.getPaymentApplyDetail(id,object :OnHttpEntityListener<PaymentEntity>(){
            override fun onSucceed(tag: Any?, result: PaymentEntity) {

                mView?.onShowApplyDetails(result)
            }
        })
    }

    override fun editApplyPayment(params: MutableMap<String, Any>) {
        // The edit goes to editApplyPayment and has no id parameter, so whatever identifies the
        // record must already be in the forwarded params map.
        mApplyMode.editApplyPayment(params,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onApplySuccess()
            }
        })
    }

}
