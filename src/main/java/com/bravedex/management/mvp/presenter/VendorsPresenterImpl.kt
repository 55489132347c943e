/*
 * Requests one page of vendors for a catalog and hands the returned list to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.mvp.contract.VendorsContract
import com.bravedex.management.mvp.model.VendorModel

class VendorsPresenterImpl : BasePresenter<VendorsContract.View>(), VendorsContract.Presenter {

    var vendorModel: VendorModel = VendorModel()


    override fun getVendors(catalog: Int, offset: Int) {
        // Only catalog and offset come from the caller; the first and third arguments are fixed,
        // so every call uses the same values for them.
        vendorModel.getVendors("", catalog, 0, offset, object : OnHttpEntitysListener<VendorEntity>() {
            override fun onSucceed(tag: Any?, list: List<VendorEntity>) {
                mView?.onShowVendors(list)
            }
        })

    }
}
