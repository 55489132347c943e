/*
 * Fetches the workflow approvals that match a type and status through ApplyModel and pushes the
 * parsed WorkFlowEntity list to the view. The presenter keeps no state beyond its model instance.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.mvp.contract.ApprovalsContract
import com.bravedex.management.mvp.model.ApplyModel

class ApprovalsPresenterImpl : BasePresenter<ApprovalsContract.View>(), ApprovalsContract.Presenter {
    private var applyModel = ApplyModel()

    override fun getApprovals(type: Int, status: Int) {
        applyModel.getApprovals(type, status, object : OnHttpEntitysListener<WorkFlowEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<WorkFlowEntity>) {
                // When mView is null, the list is dropped and nothing else happens.
                mView?.onShowApprovals(list)
            }

        })


    }

}
