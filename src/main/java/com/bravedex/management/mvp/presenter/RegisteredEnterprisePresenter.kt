/*
 * Follows the same flow as personal registration, but for a company: registerCompany, sendCode and
 * IsMobileExisted on a UModel, with the results passed to the view.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.RegisteredEnterpriseContract
import com.bravedex.management.mvp.model.UModel

class RegisteredEnterprisePresenter : BasePresenter<RegisteredEnterpriseContract.View>(), RegisteredEnterpriseContract.Presenter {
    private var uModel = UModel()
    override fun registeredEnterprise(reuquestMap: Map<String, Any>) {
        // Any onSuccess is reported as a successful registration; no body check is made here.
        uModel.registerCompany(reuquestMap, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onRegistrationSuccess()
            }
        })
    }

    override fun isMobileExisted(mobile: String) {
        uModel.IsMobileExisted(mobile, object : OnHttpSuccessListener() {
            // This listener already hands over the data string, so it is parsed directly. A value
            // above zero shows a toast and reports true; zero or less reports false.
            override fun onSuccess(tag: Any?, data: String) {
                if (parseInt(data)>0){
                    ToastUtils.showShort("手机号已注册过")
                    mView?.onIsMobileExisted(true)
                }else{
                    mView?.onIsMobileExisted(false)
                }
            }
        })
    }

    override fun sendCode(mobile: String) {
        uModel.sendCode(mobile, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                ToastUtils.showShort("发送成功")
            }

            // Base error handling runs before the view hears of the failure.
            override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                super.onError(tag, errorCode, errorMsg)
                mView?.onSendCodeFailure()
            }
        })
    }

}
