/*
 * Loads one vendor's detail by id through VendorModel and passes the resulting VendorEntity to the
 * view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.VendorEntity
import com.bravedex.management.mvp.contract.VendorDetailContract
import com.bravedex.management.mvp.model.VendorModel

class VendorDetailPresenterImpl : BasePresenter<VendorDetailContract.View>(), VendorDetailContract.Presenter {

    var vendorModel: VendorModel = VendorModel()


    override fun getVendorship(id: Int) {
        vendorModel.getVendorship(id, object : OnHttpEntityListener<VendorEntity>() {
            override fun onSucceed(tag: Any?, entity: VendorEntity) {
                // Delivered through the safe call, so a response that arrives while mView is null
                // is dropped.
                mView?.onShowVendor(entity)
            }
        })//获取详情
    }
}
