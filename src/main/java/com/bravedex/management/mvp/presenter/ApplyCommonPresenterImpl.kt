/*
 * Sends a new general application form and fetches one application's details, handing each request
 * to its own ApplyModel. Each success callback makes one view call, and the two methods share only
 * the model and need no call order.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ApplyCommonDetailsEntity
import com.bravedex.management.mvp.contract.ApplyCommonContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyCommonPresenterImpl: BasePresenter<ApplyCommonContract.View>(),ApplyCommonContract.Presenter{
    private var applyModel = ApplyModel()

    override fun newCommonForm(params: Map<String, Any>) {
        applyModel.newCommonForm(params,object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                // mView is read with ?., so if no view is attached when the response arrives, the
                // result is dropped without being shown.
                mView?.onApplySuccess()
            }
        })
    }

    override fun getCommonApplyDetails(id: Int) {
        applyModel.getApplyCommonDetail(id,object :OnHttpEntityListener<ApplyCommonDetailsEntity>(){
            override fun onSucceed(tag: Any?, bean: ApplyCommonDetailsEntity) {

                mView?.onShowCommonApplyDetails(bean)
            }
        })
    }
}
