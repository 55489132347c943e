/*
 * Registers a personal account, sends a verification code and checks whether a mobile number is
 * taken. Each action is one UModel call whose listener reports back to the view. Callbacks arrive
 * later, so every mView call is null-safe.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.common.http.OnHttpResponseListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.RegisterPersonalContract
import com.bravedex.management.mvp.model.UModel
import com.solsaza.baselib.network.CommonResponse

class RegisterPersonalPresenter : BasePresenter<RegisterPersonalContract.View>(), RegisterPersonalContract.Presenter {

    var uModel = UModel()

    override fun registerPersonal(reuquestMap: Map<String, Any>) {
        uModel.registerPersonal(reuquestMap, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, response: String) {
            }

            // Success or failure is decided here by verification2 on the raw body. The String
            // overload above is empty, so nothing reaches the view through it.
            override fun onSuccess(tag: Any?, response: CommonResponse) {
                if (verification2(response.body)) {
                    mView?.onRegistrationSuccess()
                } else {
                    mView?.onRegistrationFailed()
                }

            }
        })
    }

    override fun sendCode(mobile: String) {
        uModel.sendCode(mobile, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                ToastUtils.showShort("发送成功")
            }

            override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                // super runs first so the base error handling still happens. Success only shows a
                // toast and never notifies the view.
                super.onError(tag, errorCode, errorMsg)
                mView?.onSendCodeFailure()
            }
        })
    }

    override fun isMobileExisted(mobile: String) {
        uModel.IsMobileExisted(mobile, object : OnHttpResponseListener() {
            override fun onResponse(tag: Any?, response: CommonResponse) {
                // When decode returns null, no view callback fires. Otherwise a parseInt result
                // above zero, say 1, means the number is already registered.
                decode(response.body)?.let {
                    if (parseInt(it.data) > 0) {
                        ToastUtils.showShort("手机号已注册过")
                        mView?.onIsMobileExisted(true)
                    } else {
                        mView?.onIsMobileExisted(false)
                    }
                }
            }
        })
    }
}
