/*
 * Fetches vendors filtered by name, catalog and status, starting at the given offset, through
 * VendorModel, and shows each returned list on the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SelectVendorContract
import com.bravedex.management.mvp.model.VendorModel
import com.bravedex.management.entity.VendorEntity

class SelectVendorPresenterImpl : BasePresenter<SelectVendorContract.View>(), SelectVendorContract.Presenter {
    var vendorModel = VendorModel()

    override fun getVendors(name: String, catalog: Int, status: Int, offset: Int) {
        // Only success is handled here; errors are left to the listener's default handling.
        vendorModel.getVendors(name, catalog, status, offset, object : OnHttpEntitysListener<VendorEntity>() {
            override fun onSucceed(tag: Any?, list: List<VendorEntity>) {
                mView?.onShowVendors(list)
            }
        })
    }

}
