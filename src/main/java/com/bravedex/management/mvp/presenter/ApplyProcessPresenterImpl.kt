/*
 * Fetches the list of application workflows through ApplyModel.getWorkflows and passes the parsed
 * MutableList of WorkFlowEntity to the view as it arrives. The method takes no arguments, and if
 * no view is attached the list is dropped.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.mvp.contract.ApplyProcessContract
import com.bravedex.management.mvp.model.ApplyModel

class ApplyProcessPresenterImpl: BasePresenter<ApplyProcessContract.View>(),ApplyProcessContract.Presenter{
    private var applyModel = ApplyModel()

    override fun getApplyProcess() {
        applyModel.getWorkflows(object : OnHttpEntitysListener<WorkFlowEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<WorkFlowEntity>) {

                mView?.onShowApplyProcess(list)
            }
        })
    }
}
