/*
 * Presenter for a list screen that fetches three paged lists through one ApplyModel and hands each
 * list to its own view callback. Each method starts one request with the caller's offset and
 * supplies a listener whose onSucceed passes the list on unchanged. Only the success path is
 * overridden here, so this class sends no failure to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.mvp.contract.MyApplyContract
import com.bravedex.management.mvp.model.ApplyModel
import com.bravedex.management.entity.ApprovalEntity
import com.bravedex.management.entity.base.CcApplyBean

class MyApplyPresenterImpl : com.bravedex.management.common.mvp.BasePresenter<MyApplyContract.View>(), MyApplyContract.Presenter {
    var applyModel: ApplyModel = ApplyModel()

    override fun getMyApplys(offset: Int) {
        applyModel.getMyApply(offset, object : OnHttpEntitysListener<com.bravedex.management.entity.WorkFlowEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<com.bravedex.management.entity.WorkFlowEntity>) {
                // The safe call discards the list if mView is null when the response arrives.
                mView?.onShowMyApply(list)
            }

        })
    }

    override fun getApproveds(offset: Int) {
        applyModel.getApproveds(offset, object : OnHttpEntitysListener<ApprovalEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ApprovalEntity>) {
                mView?.onShowApproval(list)
            }

        })
    }

    override fun getApprovalCopies(offset: Int) {
        applyModel.getApprovalCopies(offset, object : OnHttpEntitysListener<CcApplyBean>() {
            override fun onSucceed(tag: Any?, list: MutableList<CcApplyBean>) {
                mView?.onShowCCApply(list)
            }

        })
    }
}
