/*
 * Creates a material application and loads an existing one, forwarding each call to one
 * ApplyModel. When the create call succeeds it only signals the view, while the detail call hands
 * the parsed MaterialApplyEntity to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.MaterialApplyEntity
import com.bravedex.management.mvp.contract.ApplyMaterialContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyMaterialPresenterImpl : BasePresenter<ApplyMaterialContract.View>(),ApplyMaterialContract.Presenter{
    private var applyModel = ApplyModel()

    override fun applyMaterial(params: MutableMap<String, Any>) {
        applyModel.newApplyMateriel(params,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onApplySuccess()
            }
        })
    }

    override fun getApplyDetail(id: Int) {
        // Details come from getOutstockAppDetail, while the purchase presenter reads the same
        // entity type through getInstockAppDetail.
        applyModel.getOutstockAppDetail(id,object :OnHttpEntityListener<MaterialApplyEntity>(){
            override fun onSucceed(tag: Any?, bean: MaterialApplyEntity) {

                mView?.onShowApplyDetail(bean)
            }
        })
    }
}
