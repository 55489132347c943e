/*
 * Runs SMS verification through UModel: sendSms asks for a code for a mobile number, and
 * verificationSms checks an entered code for that number.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.VerificationCodeContract
import com.bravedex.management.mvp.model.UModel

class VerificationCodePresenter : BasePresenter<VerificationCodeContract.View>(), VerificationCodeContract.Presenter {
    private var uModel: UModel = UModel()

    override fun sendSms(mobile: String) {
        uModel.sendCode(mobile, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.sendCodeSuccess()
            }
        })
    }

    /**
     * No state is kept between the two calls, so the caller must pass the same mobile again here
     * along with the entered code.
     */
    override fun verificationSms(mobile: String, sms: String) {
        uModel.matchCode(mobile, sms, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.verificationSuccess()
            }
        })
    }


}
