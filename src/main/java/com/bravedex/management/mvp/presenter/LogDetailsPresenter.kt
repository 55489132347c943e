/*
 * Drives the work-log detail screen: it loads a log and its comments, and sends delete, comment,
 * delete-comment, like and forward actions, all through one LogModel. Each method is one request
 * whose success callback calls a matching view method. The action callbacks carry no data, so the
 * screen has to reload the log or comments itself to show a change. Int ids are turned into
 * Strings where the model takes a String; for example, getLog(42) sends "42".
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectLogEntity
import com.bravedex.management.entity.CommentsEntity
import com.bravedex.management.mvp.contract.LogDetailsContract
import com.bravedex.management.mvp.model.LogModel

class LogDetailsPresenter : BasePresenter<LogDetailsContract.View>(), LogDetailsContract.Presenter{

    var logModel = LogModel()

    /**
     * 获取工作日志
     * @param log 日志id
     */
    override fun getLog(log: Int) {
        // WorkReport takes a String, so the Int id is converted to its decimal text.
        logModel.WorkReport(log.toString(),object : OnHttpEntityListener<ProjectLogEntity>() {
            override fun onSucceed(tag: Any?, bean: ProjectLogEntity) {
                mView?.onShowLog(bean)
            }
        })
    }

    /**
     * 删除日志
     * @param logId 日志Id
     */
    override fun deleteLog(logId: Int) {
        // Here the Int id is passed as is, unlike getLog.
        logModel.deleteLog(logId,object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDeleteLogSuccess()
            }
        })
    }

    /**
     * 获取日志评论列表
     * @param id 日志Id
     */
    override fun getCommentList(id: Int) {
        // Comments are fetched separately from the log, so a full page needs both getLog and
        // getCommentList.
        logModel.commentList(id.toString(),object :OnHttpEntitysListener<CommentsEntity>(){

            override fun onSucceed(tag: Any?, list: MutableList<CommentsEntity>) {
                mView?.onShowComments(list)
            }
        })
    }

    /**
     * 评论日志
     * @param id 日志id
     */
    override fun commentLog(id: String, receiver: String, content: String) {
        // id, receiver and content are forwarded unchanged; content is not checked for being empty
        // here.
        logModel.commentLog(id,receiver,content,object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCommentSuccess()
            }
        })
    }
    /**
     * 删除日志评论
     * @param workreport  日志id
     */
    override fun deleteLogComment(workreport: Int, commentId: Int) {
        // Only the comment id is converted to a String, and the log id stays an Int. This listener
        // and the next two are built with no argument, unlike the deleteLog and commentLog
        // listeners, which are built with true.
        logModel.deleteLogComment(workreport,commentId.toString(),object : OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDeleteLogCommentSuccess()
            }
        })
    }

    /**
     * 点赞日志
     * @param id  日志id
     */
    override fun likeLog(id: String) {
        logModel.likeLog(id,object : OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onLikeSuccess()
            }
        })
    }

    /**
     * 转发日志
     * @param id  日志id
     */
    override fun forwardLog(id: String) {
        logModel.forwardLog(id,object : OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onForwardedSuccess()
            }
        })
    }
}
