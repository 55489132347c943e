/*
 * Sends task updates through TaskModel and, on success, shows the saved toast and then notifies
 * the view.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.UpdateTaskContract
import com.bravedex.management.mvp.model.TaskModel

class UpdateTaskPresenterImpl : BasePresenter<UpdateTaskContract.View>(), UpdateTaskContract.Presenter {

    var model: TaskModel = TaskModel()

    override fun updateTask(params: Map<String, Any>) {
        model.updateTask(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                // The toast is shown even when no view is attached, since only the view call below
                // is guarded by the safe call.
                ToastUtils.showShort(R.string.save_succeed)
                mView?.onUpdateSuccess()
            }
        })
    }
}
