/*
 * Bridges a task-detail dialog view to TaskModel. getTaskDetail fetches one task and hands it to
 * the view, and deleteTask cancels a task by its id. Results reach the view only through safe
 * calls on mView, so callbacks that arrive while mView is null are dropped.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.DialogTaskDetailContract
import com.bravedex.management.mvp.model.TaskModel
import com.bravedex.management.utils.CommonParams

class DialogTaskDetailPresenterImpl : BasePresenter<DialogTaskDetailContract.View>, DialogTaskDetailContract.Presenter {

    private val mTaskModel: TaskModel

    /**
     * The view is stored in the inherited mView before any request can run, so every callback has
     * a target to report to.
     */
    constructor(view: DialogTaskDetailContract.View) {
        mView = view
        mTaskModel = TaskModel()
    }

    override fun getTaskDetail(taskid: Int, executor: Int, owner: Int) {
        mTaskModel.getTaskDetail(taskid, executor, owner, object : OnHttpEntityListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, bean: TaskEntity) {
                mView?.onShowData(bean)
            }

            // Runs after the base onComplete handling and tells the view the detail request has
            // finished.
            override fun onComplete(tag: Any?) {
                super.onComplete(tag)
                mView?.onRequestComplete()
            }
        })
    }

    override fun deleteTask(taskid: String) {
        val params = CommonParams.getInstance().add("id", taskid).build()
        mTaskModel.cancelTask(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDeleteSuccess()
            }
        })
    }

}
