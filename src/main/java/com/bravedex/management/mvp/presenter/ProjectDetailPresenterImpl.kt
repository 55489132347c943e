/*
 * Drives the project detail screen. It loads the project, its logs and a linked order, runs the
 * log actions (comment, like, forward) and runs the project actions (delete, finish, reopen). Each
 * method builds a single-use listener, passes it to one of three models and, on success, calls
 * exactly one view callback. Project calls go to ProjectModel, log calls go to LogModel, and the
 * order lookup goes to OrderModel. Results are dropped while mView is null.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectLogEntity
import com.bravedex.management.mvp.contract.ProjectDetailContract
import com.bravedex.management.mvp.model.LogModel
import com.bravedex.management.mvp.model.OrderModel
import com.bravedex.management.mvp.model.ProjectModel
import com.bravedex.management.utils.CommonParams

class ProjectDetailPresenterImpl : BasePresenter<ProjectDetailContract.View>(), ProjectDetailContract.Presenter {

    /**
     * Each model is created once per presenter and reused by every request of its kind.
     */
    private var projectModel = ProjectModel()
    private var logModel = LogModel()
    private var orderModel = OrderModel()
    override fun getProjectDetail(projectId: Int) {
        val httpListener = object : OnHttpEntityListener<ProjectEntity>(){
            override fun onSucceed(tag: Any?, bean: ProjectEntity) {
                mView?.onShowData(bean)
            }
        }
        projectModel.getProjectDetail(projectId,httpListener)
    }

    /**
     * All four parameters pass straight through to LogModel, and paging depends only on the
     * caller's offset. Each page goes to onShowLogs as received, with no merging here.
     */
    override fun getLogs(owner: Int, contract: Int, account: String, offset: Int) {
        val httpListener = object : OnHttpEntitysListener<ProjectLogEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<ProjectLogEntity>) {
                mView?.onShowLogs(list)
            }
        }
        logModel.getLogs(owner,contract,account,offset,httpListener)
    }

    override fun commentLog(id: String, receiver: String, content: String) {
        // The comment, delete and finish listeners pass true to the OnHttpSuccessListener
        // constructor, while like, forward and reopen use the no-argument form. Its effect is
        // defined by that listener class, so choose deliberately when adding an action.
        val httpListener = object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCommentSuccess()
            }
        }
        logModel.commentLog(id,receiver,content,httpListener)
    }

    override fun likeLog(id: String) {
        val httpListener = object : OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onLikeSuccess()
            }
        }
        logModel.likeLog(id,httpListener)
    }

    override fun forwardLog(id: String) {
        val httpListener = object : OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onForwardedSuccess()
            }
        }
        logModel.forwardLog(id,httpListener)
    }

    override fun deleteProject(projectId: Int) {
        val httpListener = object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDeleteSuccess()
            }
        }
        projectModel.deleteProject(projectId,httpListener)
    }

    /**
     * The order id is separate from the project id, and the loaded OrderedTaskEntity goes to
     * showOrder.
     */
    override fun getOrder(orderId: Int) {
        val httpListener = object : OnHttpEntityListener<OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, bean: OrderedTaskEntity) {
                mView?.showOrder(bean)
            }
        }
        orderModel.getOrderedTask(orderId,httpListener)
    }

    override fun finishProject(projectId: Int, date: String) {
        // The request parameters are a map with keys id and date, built through CommonParams.
        // These key names are exactly what ProjectModel.finishContract receives.
        val map = CommonParams.getInstance()
                .add("id", projectId)
                .add("date", date).build()
        val httpListener = object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onFinishSuccess()
            }
        }
        projectModel.finishContract(map,httpListener)
    }

    override fun reopenContract(projectId: Int, date: String) {
        // Builds the same id/date map as finishProject, but sends it to reopenContract and reports
        // through onReopenContractSuccess.
        val map = CommonParams.getInstance()
                .add("id", projectId)
                .add("date", date).build()
        val httpListener = object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onReopenContractSuccess()
            }
        }
        projectModel.reopenContract(map,httpListener)
    }

}
