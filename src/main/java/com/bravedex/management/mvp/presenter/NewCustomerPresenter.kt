/*
 * Presenter for a customer form that creates a client from a field map or updates one from a
 * mutable map, both through ClientModel. Each reports success through a separate view callback.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.NewCustomerContract
import com.bravedex.management.mvp.model.ClientModel

class NewCustomerPresenter : com.bravedex.management.common.mvp.BasePresenter<NewCustomerContract.View>(), NewCustomerContract.Presenter {

    private val mClientModel: ClientModel = ClientModel()
    /**
     * The map goes to addClient as it is, with no keys added, checked or removed here, so the view
     * must supply every field the request needs.
     */
    override fun newCustomer(map: Map<String, Any>) {

        mClientModel.addClient(map, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewCustomerSuccess()
            }

        })
    }

    override fun setCustomer(params: MutableMap<String, Any>) {
        mClientModel.setClient(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onUpdateSuccess()
            }

        })
    }

}
