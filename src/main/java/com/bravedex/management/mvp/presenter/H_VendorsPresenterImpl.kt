/*
 * Feeds a vendor screen with groups from ConstantModel and vendors from VendorModel, handing each
 * fetched list straight to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.H_VendorsContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.mvp.model.VendorModel
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.VendorEntity

class H_VendorsPresenterImpl : BasePresenter<H_VendorsContract.View>(), H_VendorsContract.Presenter {

    private val constantModel = ConstantModel()
    private val vendorModel = VendorModel()

    override fun getGroups(parent: Int) {
        // The parent is passed along with the fixed value 37 as the model's second argument.
        constantModel.getGroup(parent, 37, object : OnHttpEntitysListener<ConstantEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ConstantEntity>) {
                mView?.onShowGroups(list)
            }
        })
    }

    override fun getVendors(catalog: Int, offset: Int) {
        // Only catalog and offset come from the caller; the two other arguments are fixed at ""
        // and 0 on every call.
        vendorModel.getVendors("", catalog, 0, offset, object : OnHttpEntitysListener<VendorEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<VendorEntity>) {
                mView?.onShowVendors(list)
            }
        })
    }
}
