/*
 * Sends an old and new password pair to UModel.changePwd and notifies the view once the server
 * reports success; the response body is ignored.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ChangePassWordContract
import com.bravedex.management.mvp.model.UModel

class ChangePassWordPresenter : BasePresenter<ChangePassWordContract.View>(), ChangePassWordContract.Presenter {
    private var uModel = UModel()
    /**
     * Both strings are passed through untouched, so any comparison or length rule has to run in
     * the caller.
     */
    override fun changePassWord(oldPassword: String, newPassword: String) {
        uModel.changePwd(oldPassword, newPassword, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.changeSuccess()
            }

        })
    }


}
