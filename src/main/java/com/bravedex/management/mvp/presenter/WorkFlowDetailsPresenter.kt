/*
 * Loads, creates, updates and removes workflows through one ApplyModel, reporting each outcome to
 * the view through a distinct callback. Creating and updating share one method and are told apart
 * by the id.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.mvp.contract.WorkFlowDetailsContract
import com.bravedex.management.mvp.model.ApplyModel

class WorkFlowDetailsPresenter : BasePresenter<WorkFlowDetailsContract.View>(), WorkFlowDetailsContract.Presenter {

    private val mApplyModel: ApplyModel = ApplyModel()

    override fun getWorkFlowDetails(id: Int) {
        mApplyModel.getWorkflowInstance(id, object : OnHttpEntityListener<WorkFlowEntity>() {
            override fun onSucceed(tag: Any?, result: WorkFlowEntity) {
                mView?.onShowWorkFlowDetails(result)
            }
        })
    }

    /**
     * Example: an id of 0 passes true as the flag, while an id of 12 passes false alongside 12.
     * The steps argument is forwarded as an already built string and is not checked here.
     */
    override fun createOrUpdateWorkFlows(type: Int, catalog: Int, id: Int, name: String, steps: String) {
        // an id of 0 means a new workflow is created
        mApplyModel.createOrUpdateWorkFlows(type, catalog, id, name, steps, id == 0
                , object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onOperationSuccess()
            }
        })
    }

    /**
     * The removal response is not read; onRemoveSuccess fires once the request succeeds.
     */
    override fun removeWorkFlow(id: Int) {
        mApplyModel.removeWorkFlow(id, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onRemoveSuccess()
            }
        })
    }


}
