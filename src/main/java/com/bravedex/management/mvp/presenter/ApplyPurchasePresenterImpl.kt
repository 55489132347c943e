/*
 * Creates a purchase application and loads an existing one through one ApplyModel. The create call
 * reports only success to the view, while the detail call delivers a MaterialApplyEntity, the same
 * type that the material presenter uses.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.MaterialApplyEntity
import com.bravedex.management.mvp.contract.ApplyPurchaseContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyPurchasePresenterImpl :BasePresenter<ApplyPurchaseContract.View>(),ApplyPurchaseContract.Presenter{
    private var applyModel = ApplyModel()
    override fun applyPurchase(params: MutableMap<String, Any>) {
        applyModel.newApplyPurchase(params,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onApplySuccess()
            }
        })
    }

    override fun getApplyDetail(id: Int) {
        // Details come from getInstockAppDetail, whereas the material presenter reads its
        // MaterialApplyEntity through getOutstockAppDetail.
        applyModel.getInstockAppDetail(id,object :OnHttpEntityListener<MaterialApplyEntity>(){
            override fun onSucceed(tag: Any?, bean: MaterialApplyEntity) {

                mView?.onShowApplyDetail(bean)
            }
        })
    }
}
