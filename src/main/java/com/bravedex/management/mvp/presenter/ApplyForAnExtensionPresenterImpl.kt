/*
 * Submits a request to extend a task's period by passing the caller's parameter map straight to
 * TaskModel.applyExtendTaskPeriod. Once the request succeeds, it tells the view that the
 * submission went through, and if no view is attached the success is not shown.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ApplyForAnExtensionContract
import com.bravedex.management.mvp.model.TaskModel

class ApplyForAnExtensionPresenterImpl() : BasePresenter<ApplyForAnExtensionContract.View>(), ApplyForAnExtensionContract.Presenter {
    private val mModel = TaskModel()

    override fun applyForAnExtension(params: MutableMap<String, Any>) {
        mModel.applyExtendTaskPeriod(params,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.onSubmitSuccess()
            }
        })
    }
}
