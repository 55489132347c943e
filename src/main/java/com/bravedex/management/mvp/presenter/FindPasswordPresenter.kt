/*
 * Drives a password-recovery screen. getVerifyImg loads an image verification code, senCode asks
 * UModel to send a code to a mobile number, and checkVerCode checks a code for that number. Each
 * response body reaches the view either split into parts or passed through verification2.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpResponseListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.FindPasswordContract
import com.bravedex.management.mvp.model.UModel
import com.bravedex.management.mvp.model.VerifyModel
import com.solsaza.baselib.network.CommonResponse

class FindPasswordPresenter : BasePresenter<FindPasswordContract.View>(),
        FindPasswordContract.Presenter {


    private var mUModel: UModel = UModel()
    private var verifyModel: VerifyModel = VerifyModel()

    override fun getVerifyImg() {
        verifyModel.getVerifyImg(object : OnHttpResponseListener() {
            override fun onResponse(tag: Any?, response: CommonResponse) {
                val body = response.body
                // The body is split on commas and trailing empty parts are dropped. Only a result
                // of exactly two parts reaches showImageData, so "a,b" is shown while "a" or
                // "a,b,c" is silently ignored.
                val ss = body?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (ss != null && ss.size == 2) mView?.showImageData(ss)
            }
        })
    }

    override fun senCode(mobile: String) {
        mUModel.sendCode(mobile, object : OnHttpResponseListener(true) {
            override fun onResponse(tag: Any?, response: CommonResponse) {
                val body = response.body
                mView?.sendCodeResult(verification2(body))
            }
        })
    }

    override fun checkVerCode(mobile: String, code: String) {
        verifyModel.checkVerCode(mobile, code, object : OnHttpResponseListener(true) {
            override fun onResponse(tag: Any?, response: CommonResponse) {
                val body = response.body
                mView?.checkVerCodeResult(verification2(body))
            }
        })
    }

}
