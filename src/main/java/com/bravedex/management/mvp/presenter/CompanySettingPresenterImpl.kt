/*
 * Reads and updates a customer record for the company settings screen through one CustomerModel.
 * Each method starts a single request, and on success it calls back into the view through mView.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.base.CustomerBean
import com.bravedex.management.mvp.contract.CompanySettingContract
import com.bravedex.management.mvp.model.CustomerModel

class CompanySettingPresenterImpl: BasePresenter<CompanySettingContract.View>(), CompanySettingContract.Presenter {

    private var customerModel: CustomerModel = CustomerModel()

    override fun getCustomer(id: Int) {
        customerModel.getCustomer(id, object : OnHttpEntityListener<CustomerBean>() {

            // The bean is forwarded unchanged; if the view has detached, mView is null and the
            // result is dropped.
            override fun onSucceed(tag: Any?, bean: CustomerBean) {
                mView?.onShowCustomer(bean)
            }

        })
    }

    override fun setCustomer(params: Map<String, *>) {
        customerModel.setCustomer(params, object : OnHttpSuccessListener() {
            // The response text in data is ignored, so only the fact of success reaches the view,
            // not the saved values.
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCustomerChangeSuccess()
            }

        })
    }
}
