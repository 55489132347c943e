/*
 * Fetches one client by id for the customer details screen: getClient asks CustomerModel and, on
 * success, shows the returned ClientEntity in the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.mvp.contract.CustomerDetailsContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.mvp.model.CustomerModel

class CustomerDetailsPresenter: BasePresenter<CustomerDetailsContract.View>(), CustomerDetailsContract.Presenter {

    var customerModel: CustomerModel = CustomerModel()
    var constantModel: ConstantModel = ConstantModel()

    override fun getClient(id: Int) {
        // The id is passed through unchecked; the entity reaches the view through onShowCustomer,
        // and no other outcome is reported from here.
        customerModel.getClient(id, object : OnHttpEntityListener<ClientEntity>() {
            override fun onSucceed(tag: Any?, bean: ClientEntity) {
                mView?.onShowCustomer(bean)
            }

        })

    }
}
