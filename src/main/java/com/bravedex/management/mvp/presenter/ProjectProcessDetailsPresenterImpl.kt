/*
 * Loads a process node's detail and marks an event-flow message as read, reporting each success
 * through its own view callback. The detail comes from ProcessModel and the read mark goes to
 * NotificationModel. The two methods share no state, so they may be called in either order.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.mvp.contract.ProjectProcessDetailsContract
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.mvp.model.ProcessModel

/**
 * 项目进程详情P层接口实现
 */
class ProjectProcessDetailsPresenterImpl : BasePresenter<ProjectProcessDetailsContract.View>(), ProjectProcessDetailsContract.Presenter {

    private val mModel = ProcessModel()
    private val notificationModel = NotificationModel()

    override fun getProcessDetail(id: Int) {
        val httpListener = object : OnHttpEntityListener<ProcessDetailEntity>() {
            override fun onSucceed(tag: Any?, bean: ProcessDetailEntity) {
                mView?.onShowProcesssDetails(bean)
            }
        }
        // ProcessModel.getProcessDetail takes the id as a String, so the Int is converted, for
        // example 42 becomes "42".
        mModel.getProcessDetail(id.toString(), httpListener)
    }

    override fun readMsg(id: Int) {
        val httpListener = object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onReadSuccess()
            }
        }
        notificationModel.readEventFlow(id, httpListener)
    }
}
