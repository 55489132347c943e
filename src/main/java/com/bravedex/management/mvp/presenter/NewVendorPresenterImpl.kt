/*
 * Backs a form that both creates and edits vendor relationships and clients, spreading the work
 * over three models. Lookups for a customer by eid and a vendor by id fill the view with parsed
 * entities, while the four write calls only signal success. Vendor writes go to VendorModel, but a
 * new client is imported through CustomerModel and an edited client is saved through ClientModel,
 * so changing client handling touches two models.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.entity.base.CustomerBean
import com.bravedex.management.mvp.contract.NewVendorContract
import com.bravedex.management.mvp.model.ClientModel
import com.bravedex.management.mvp.model.CustomerModel
import com.bravedex.management.mvp.model.VendorModel

class NewVendorPresenterImpl : BasePresenter<NewVendorContract.View>(), NewVendorContract.Presenter {

    /**
     * One instance of each model lives as long as the presenter and is shared by all of its calls.
     */
    private val vendorModel = VendorModel()
    private val customerModel = CustomerModel()
    private val clientModel = ClientModel()


    /**
     * The lookups use the listener's default constructor, whereas every write below passes true.
     */
    override fun findCustomer(eid: String) {
        customerModel.getCustomer(eid, object : OnHttpEntityListener<CustomerBean>() {
            override fun onSucceed(tag: Any?, bean: CustomerBean) {
                mView?.onShowCustomer(bean)
            }
        })
    }

    override fun getVendor(id: Int) {
        vendorModel.getVendorship(id, object : OnHttpEntityListener<VendorEntity>() {
            override fun onSucceed(tag: Any?, entity: VendorEntity) {
                mView?.onShowVendor(entity)
            }
        })
    }

    override fun newVendor(params: Map<String, Any>) {
        vendorModel.newVendorship(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewVendorSuccess()
            }
        })
    }

    override fun updateVendorship(params: Map<String, Any>) {
        vendorModel.updateVendorship(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onUpdateVendorSuccess()
            }
        })
    }

    /**
     * Client creation is an import on CustomerModel rather than a call on ClientModel.
     */
    override fun newClient(params: Map<String, Any>) {
        customerModel.importClient(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewClientSuccess()
            }

        })
    }

    override fun updateClient(params: Map<String, Any>) {
        clientModel.setClient(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onUpdateClientSuccess()
            }

        })
    }
}
