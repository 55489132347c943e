/*
 * Submits a task's completion: finishTask hands the caller's parameter map to TaskModel and, once
 * the request succeeds, tells the attached view through onSubmitSuccess.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.AcceptanceContract
import com.bravedex.management.mvp.model.TaskModel

/**
 * @Desc: 验收
 */
class AcceptancePresenterImpl : BasePresenter<AcceptanceContract.View>(), AcceptanceContract.Presenter {

    private var model: TaskModel = TaskModel()

    override fun finishTask(params: MutableMap<String, Any>) {
        model.finishTask(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                // The safe call skips the notice when no view is attached, and only the success
                // case reaches the view from this presenter.
                mView?.onSubmitSuccess()
            }
        })
    }

}
