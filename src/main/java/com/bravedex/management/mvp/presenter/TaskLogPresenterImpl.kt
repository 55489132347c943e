/*
 * Submits a work report. writeWorkRepor hands its parameter map to LogModel.writeWorkReport and
 * calls the view's onSucceed when the request succeeds.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.TaskLogContract
import com.bravedex.management.mvp.model.LogModel

class TaskLogPresenterImpl : BasePresenter<TaskLogContract.View>(), TaskLogContract.Presenter {

    var logModel: LogModel = LogModel()
    /**
     * The map is forwarded unchanged, so building and checking it falls to the caller.
     */
    override fun writeWorkRepor(requestParameter: Map<String, Any>) {
        logModel.writeWorkReport(requestParameter, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSucceed()
            }
        })
    }

}
