/*
 * Submits a company registration: registeredCompany passes the form parameters to
 * UModel.registerCompany2 and tells the view when the server reports success.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CreateCompanyContract
import com.bravedex.management.mvp.model.UModel

class CreateCompanyPresenter: BasePresenter<CreateCompanyContract.View>(), CreateCompanyContract.Presenter {

    var uModel: UModel = UModel()

    override fun registeredCompany(params: Map<String, Any>) {
        uModel.registerCompany2(params, object: OnHttpSuccessListener(true) {
            // The returned data is ignored; a null mView at callback time drops the notice.
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCreateSuccess()
            }
        })
    }
}
