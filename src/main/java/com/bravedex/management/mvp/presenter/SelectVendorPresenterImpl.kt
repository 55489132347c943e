package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SelectVendorContract
import com.bravedex.management.mvp.model.VendorModel

/**
 * Loads vendors filtered by name, catalog and status from a paging offset and hands the untyped
 * list to the view unchanged.
 */
class SelectVendorPresenterImpl : BasePresenter<SelectVendorContract.View>(), SelectVendorContract.Presenter {
    var vendorModel = VendorModel()

    override fun getVendors(name: String, catalog: Int, status: Int, offset: Int) {
        vendorModel.getVendors(name, catalog, status, offset, object : OnHttpEntitysListener<Any>() {
            override fun onSucceed(tag: Any?, list: List<Any>) {
                mView?.onShowVendors(list)
            }
        })
    }

}
