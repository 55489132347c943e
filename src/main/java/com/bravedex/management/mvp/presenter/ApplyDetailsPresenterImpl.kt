/*
 * Loads a general application's details, records an approval decision and cancels the application,
 * each by forwarding to one ApplyModel request. Where a success callback is filled in, it makes a
 * single view call. The methods are independent of each other and share only that model.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ApplyCommonDetailsEntity
import com.bravedex.management.mvp.contract.ApplyDetailsContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyDetailsPresenterImpl(): BasePresenter<ApplyDetailsContract.View>(), ApplyDetailsContract.Presenter{

    private var applyModel = ApplyModel()

    override fun getCommonApplyDetails(id: Int) {
        applyModel.getApplyCommonDetail(id,object :OnHttpEntityListener<ApplyCommonDetailsEntity>(){
            override fun onSucceed(tag: Any?, bean: ApplyCommonDetailsEntity) {

                // The parsed entity reaches the view unchanged, and with no view attached the ?.
                // call is skipped.
                mView?.onShowCommonApplyDetails(bean)
            }
        })
    }
    override fun getApprovalsEvents(id :Int){
        applyModel.getApprovalsEvents(id,object :OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {

            }
        })
    }

    override fun approveWorkflow(workflow: Int, node: Int, event: Int, reject: Int, comment: String) {
        // All five arguments go to ApplyModel.approval in the order received, so callers must put
        // the workflow and the node in the first two positions.
        applyModel.approval(workflow, node, event, reject, comment,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onApprovalSuccess()
            }
        })
    }

    override fun cancelCommonApply(id: Int) {
        // The first argument to cancelApply is fixed at 1 here, a slot that the other presenters
        // fill with a caller-supplied fromType. Only the id comes from the caller.
        applyModel.cancelApply(1,id,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onCancelSuccess()
            }
        })
    }
}
