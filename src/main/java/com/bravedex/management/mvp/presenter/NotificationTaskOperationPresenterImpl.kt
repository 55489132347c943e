/*
 * Drives a screen where a notified task is answered. It loads the task and its event flow, then
 * sends accept or refuse, receipt or reject, delay-reply and stop-reply requests to TaskModel.
 * Every write, including marking an event as read on NotificationModel, reports back through one
 * shared listener, so the view gets the same onOperateSuccess whichever operation finished.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.NotificationTaskOperationContract
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.mvp.model.TaskModel
import com.bravedex.management.entity.NotificationEntity

class NotificationTaskOperationPresenterImpl : BasePresenter<NotificationTaskOperationContract.View>(), NotificationTaskOperationContract.Presenter {

    private val taskModel = TaskModel()
    private val notificationModel = NotificationModel()

    /**
     * Shared by all write calls and ignoring tag and data, so a view that must know which action
     * succeeded has to track that itself.
     */
    private var mHttpListener:OnHttpSuccessListener = object : OnHttpSuccessListener() {
        override fun onSuccess(tag: Any?, data: String) {
            mView?.onOperateSuccess()
        }
    }

    override fun getTaskDetail(taskId: Int) {
        taskModel.getTaskDetail(taskId, 0, 0, object : OnHttpEntityListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, bean: TaskEntity) {
                mView?.onTaskDetail(bean)
            }
        })
    }

    /**
     * isAgree picks the endpoint, with true accepting the task and false refusing it, and params
     * is passed unchanged either way.
     */
    override fun taskReception(params: Map<String, Any>, isAgree: Boolean) {
        if (isAgree) {
            taskModel.acceptTask(params, mHttpListener)
        } else {
            taskModel.refuseTask(params, mHttpListener)
        }
    }

    /**
     * Acceptance follows the same pattern, with true calling receiptTask and false calling
     * rejectTask.
     */
    override fun taskAcceptance(params: Map<String, Any>, isAgree: Boolean) {
        if (isAgree) {
            taskModel.receiptTask(params, mHttpListener)
        } else {
            taskModel.rejectTask(params, mHttpListener)
        }
    }

    override fun taskDelay(params: Map<String, Any>, isAgree: Boolean) {
        taskModel.replyExtendTaskPeriod(params, mHttpListener)
    }

    override fun taskStop(params: Map<String, Any>, isAgree: Boolean) {
        taskModel.replyAbortingTask(params, mHttpListener)
    }


    override fun getTaskEventFlows(taskId: Int) {
        // The event list is handed to the view as returned, with no sorting or filtering here.
        notificationModel.getTaskEventFlows(taskId, object : OnHttpEntitysListener<NotificationEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<NotificationEntity>) {
                mView?.onShowNotifications(list)
            }
        })
    }

    override fun readEventFlow(id: Int) {
        notificationModel.readEventFlow(id, mHttpListener)
    }

}
