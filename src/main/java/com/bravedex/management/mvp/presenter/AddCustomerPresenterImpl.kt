/*
 * Backs the add-customer screen: findCustomer looks up a customer by eid and shows it with
 * onShowCustomer, and importClient submits the caller's map and reports onAddSuccess.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.mvp.contract.AddCustomerContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.mvp.model.CustomerModel

class AddCustomerPresenterImpl : BasePresenter<AddCustomerContract.View>(), AddCustomerContract.Presenter {

    private val model = CustomerModel()
    private val constantModel = ConstantModel()

    override fun findCustomer(eid: String) {
        model.getCustomer(eid, object : OnHttpEntityListener<ClientEntity>() {
            override fun onSucceed(tag: Any?, bean: ClientEntity) {
                mView?.onShowCustomer(bean)
            }
        })
    }

    /**
     * The lookup and the import are separate requests; params is sent as given and nothing here
     * requires findCustomer to run first.
     */
    override fun importClient(params: Map<String, Any>) {
        model.importClient(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onAddSuccess()
            }
        })
    }

}
