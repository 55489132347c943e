/*
 * Feeds a client-group screen from two models. ConstantModel supplies the groups under a parent
 * id, and CustomerModel supplies the clients in a chosen catalog. The two requests are
 * independent, so their results can reach the view in either order.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ClientGroupManagementContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.mvp.model.CustomerModel
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ConstantEntity

class ClientGroupManagementPresenter : BasePresenter<ClientGroupManagementContract.View>(),
    ClientGroupManagementContract.Presenter {
    private val customerModel = CustomerModel()
    private val constantModel = ConstantModel()

    override fun getClientGroup(parent: Int) {
        // 15 is a fixed second argument, so this presenter always requests groups with that same
        // value and varies only the parent.
        constantModel.getGroup(parent, 15, object : OnHttpEntitysListener<ConstantEntity>() {
            override fun onSucceed(tag: Any?, list: List<ConstantEntity>) {
                mView?.onShowClientsGroup(list)
            }
        })
    }


    override fun getClients(catalog: Int, offset: Int) {
        // The second argument is always an empty string here; only catalog and offset change
        // between calls.
        customerModel.getClients(catalog, "", offset, object : OnHttpEntitysListener<ClientEntity>() {
            override fun onSucceed(tag: Any?, list: List<ClientEntity>) {
                mView?.onShowData(list)
            }
        })
    }


}
