/*
 * Fetches the workflows for a given type and catalog through ApplyModel and hands the list to the
 * view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.mvp.contract.WorkFlowListContract
import com.bravedex.management.mvp.model.ApplyModel

class WorkFlowListPresenter : BasePresenter<WorkFlowListContract.View>(), WorkFlowListContract.Presenter {
    private val mApplyModel: ApplyModel = ApplyModel()

    override fun getWorkFlows(type: Int, catalog: Int) {
        // Both filters are forwarded unchanged; the typed listener delivers already parsed
        // WorkFlowEntity items, so no parsing happens here.
        mApplyModel.getWorkFlows(type, catalog, object : OnHttpEntitysListener<WorkFlowEntity>() {
            override fun onSucceed(tag: Any?, list: List<WorkFlowEntity>) {
                mView?.onShowWorkFlows(list as MutableList<WorkFlowEntity>)
            }
        })
    }


}
