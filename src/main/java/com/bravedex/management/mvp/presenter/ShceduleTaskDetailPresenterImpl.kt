/*
 * Drives a task detail screen. It loads one task, cancels a task and loads a task's event flow. A
 * TaskModel serves the first two and a NotificationModel the third. Both constructors call
 * initModel, so both models exist before any request method runs. getTaskDetail also overrides
 * onComplete so the view hears when the request is done, apart from the success callback.
 */
package com.bravedex.management.mvp.presenter

import android.text.TextUtils
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.ShceduleTaskDetailContract
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.mvp.model.TaskModel
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.entity.NotificationEntity

class ShceduleTaskDetailPresenterImpl : BasePresenter<ShceduleTaskDetailContract.View>, ShceduleTaskDetailContract.Presenter {
    /**
     * Both models are lateinit and are assigned in initModel, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTaskModel: TaskModel
    private lateinit var notificationModel: NotificationModel

    constructor() : super() {
        initModel()
    }

    /**
     * This form sets the view at construction, while the no-argument form leaves mView for later
     * assignment.
     */
    constructor(view: ShceduleTaskDetailContract.View) {
        mView = view
        initModel()
    }

    private fun initModel() {
        mTaskModel = TaskModel()
        notificationModel = NotificationModel()
    }

    override fun getTaskDetail(taskid: Int, executor: Int, owner: Int) {
        mTaskModel.getTaskDetail(taskid, executor, owner, object : OnHttpEntityListener<TaskEntity>() {
            // The view is reached with ?., so a null view when this arrives is skipped
            // instead of throwing.
            override fun onSucceed(tag: Any?, bean: TaskEntity) {
                mView?.onShowData(bean)
            }

            override fun onComplete(tag: Any?) {
                // super.onComplete runs first, so the listener's own completion handling happens
                // before the view is told.
                super.onComplete(tag)
                mView?.onRequestComplete()
            }
        })
    }

    override fun deleteTask(taskid: String) {
        // An empty id returns at once, with no request and no view callback, so "" sends nothing.
        if (TextUtils.isEmpty(taskid)) return
        // Only the id key is sent, and it goes as the String given, unlike the Int ids used by the
        // other two methods.
        val map = CommonParams.getInstance()
                .add("id", taskid)
                .build()

        mTaskModel.cancelTask(map, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDeleteSuccess()
            }
        })

    }

    override fun getTaskEventFlows(taskid: Int) {
        // Event flows come from a separate model and request, so they can arrive before or after
        // the task detail.
        notificationModel.getTaskEventFlows(taskid, object : OnHttpEntitysListener<NotificationEntity>() {
            override fun onSucceed(tag: Any?, list: List<NotificationEntity>) {
                mView?.onShowNotifications(list)
            }
        })
    }

}
