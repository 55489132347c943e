/*
 * Searches and adds clients for a customer search screen, both through one ClientModel: findClient
 * lists the clients in a catalog and addClient submits a new one, each reporting success to the
 * view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CustomerSearchContract
import com.bravedex.management.mvp.model.ClientModel
import com.bravedex.management.entity.ClientEntity

class CustomerSearchPresenterImpl: BasePresenter<CustomerSearchContract.View>(), CustomerSearchContract.Presenter {

    private val mModel: ClientModel = ClientModel()

    override fun findClient(catalog: Int) {
        // The list goes to onShowData as received; no paging offset is sent here, unlike
        // getClients in the department members presenter.
        mModel.findClient(catalog, object : OnHttpEntitysListener<ClientEntity>() {
            override fun onSucceed(tag: Any?, list: List<ClientEntity>) {
                mView?.onShowData(list)
            }
        })
    }

    override fun addClient(params: Map<String, Any>) {
        // Params go to the model as given; the added client's data is not handed back, only the
        // onAddClientSucceed signal.
        mModel.addClient(params, object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onAddClientSucceed()
            }

        })
    }
}
