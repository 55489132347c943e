/*
 * Submits a task breakdown. taskDecomposition passes a parameter map built by the caller to
 * TaskModel.breakdownTask and tells the view on success.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.TaskDistributionContract
import com.bravedex.management.mvp.model.TaskModel

class TaskDistributionPresenterImpl : BasePresenter<TaskDistributionContract.View>(), TaskDistributionContract.Presenter {


    private val mModel: TaskModel = TaskModel()

    /**
     * The map goes to the model as given, and no keys are added or checked here.
     */
    override fun taskDecomposition(requestParameter: Map<String, Any>) {
        mModel.breakdownTask(requestParameter, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSubmitSuccess()
            }
        })
    }
}
