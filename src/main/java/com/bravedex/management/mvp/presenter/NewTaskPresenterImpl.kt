/*
 * Sends new-task and task-edit requests to TaskModel and maps each success to its own view
 * callback, so the view can tell a creation from a save. Neither call reads the reply body.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.NewTaskContract
import com.bravedex.management.mvp.model.TaskModel

class NewTaskPresenterImpl : BasePresenter<NewTaskContract.View>(), NewTaskContract.Presenter {


    private val mTaskModel = TaskModel()

    /**
     * Creation goes through newProcessTask, and params is forwarded exactly as the view built it.
     */
    override fun newTask(params: Map<String, Any>) {
        mTaskModel.newProcessTask(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewTaskSuccess()
            }
        })
    }

    override fun modifyTask(params: Map<String, Any>) {
        mTaskModel.updateTask(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSavedSuccess()
            }

        })
    }
}
