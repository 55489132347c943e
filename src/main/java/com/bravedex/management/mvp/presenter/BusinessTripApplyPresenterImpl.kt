/*
 * Submits a new business-trip application from a caller-built parameter map and loads an existing
 * application's detail by id, both through ApplyModel. Submission reports a bare success signal to
 * the view, and the detail load hands over a BizzTripEntity.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.BizzTripEntity
import com.bravedex.management.mvp.contract.BusinessTripApplyContract
import com.bravedex.management.mvp.model.ApplyModel

class BusinessTripApplyPresenterImpl : BasePresenter<BusinessTripApplyContract.View>(), BusinessTripApplyContract.Presenter {
    private var applyModel = ApplyModel()

    /**
     * The params map is forwarded as the caller built it and is not checked here, so any required
     * keys must already be filled.
     */
    override fun newApply(params: MutableMap<String, Any>) {
        applyModel.newApplyBizTrip(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onApplySuccess()
            }
        })
    }

    override fun getBusinessTripApplyDetail(id: Int) {
        applyModel.getBizTripApplyDetail(id,object : OnHttpEntityListener<BizzTripEntity>(){
            override fun onSucceed(tag: Any?, bean: BizzTripEntity) {
                mView?.showApplyDetail(bean)
            }
        })
    }


}
