/*
 * Loads one process node's detail and deletes process nodes, relaying each successful reply to the
 * view. Each method builds a one-off listener and hands it to ProcessModel with the id. On success
 * the listener forwards the result to mView, and the result is dropped while mView is null.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.mvp.contract.ProcessDetailContract
import com.bravedex.management.mvp.model.ProcessModel

/**
 * 项目进程详情界面的P层接口实现
 */
class ProcessDetailPresenterImpl(view: ProcessDetailContract.View) : BasePresenter<ProcessDetailContract.View>(), ProcessDetailContract.Presenter {
    var model: ProcessModel = ProcessModel()
    /**
     * The view is bound at construction, so replies to the very first request can already reach
     * it.
     */
    init {
        mView = view
    }

    override fun getProcessDetail(processid: String) {
        val httpListener = object : OnHttpEntityListener<ProcessDetailEntity>(){
            override fun onSucceed(tag: Any?, bean: ProcessDetailEntity) {
                mView?.onShowData(bean)
            }
        }
        model.getProcessDetail(processid,httpListener)
    }

    override fun deleteProcess(id: Int) {
        val httpListener = object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDeleteProcessSuccess()
            }
        }
        model.removeProcessNode(id,httpListener)
    }

}
