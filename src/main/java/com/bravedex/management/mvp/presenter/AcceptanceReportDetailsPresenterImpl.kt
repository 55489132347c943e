/*
 * Backs the detail screen of one acceptance report: it fetches the report, lists, adds and deletes
 * its comments, and removes the report, all through one AcceptanceReportModel. Each method is a
 * single request whose success is passed to a matching view callback. Nothing is cached, and the
 * comment list is not reloaded here after a comment is added or deleted.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.entity.CommentsEntity
import com.bravedex.management.mvp.contract.AcceptanceReportDetailsContract
import com.bravedex.management.mvp.model.AcceptanceReportModel

class AcceptanceReportDetailsPresenterImpl : BasePresenter<AcceptanceReportDetailsContract.View>(), AcceptanceReportDetailsContract.Presenter {

    private var acceptanceReportModel = AcceptanceReportModel()

    override fun getReportDetails(id: Int, owner: Int) {
        acceptanceReportModel.getAcceptanceReport(id, owner, object : OnHttpEntityListener<AcceptanceReportEntity>() {

            override fun onSucceed(tag: Any?, bean: AcceptanceReportEntity) {
                mView?.onShowReporDetails(bean)
            }

        })
    }

    /**
     * Ids are strings here, while deleteLogComment and removeAcceptanceReport take an Int, so
     * callers convert as each method requires.
     */
    override fun commentAcceptanceReport(id: String, receiver: String, content: String) {
        acceptanceReportModel.commentAcceptanceReport(id, receiver, content, object : OnHttpSuccessListener(true) {

            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCommentSuccess()
            }

        })
    }

    override fun getCommentList(workreport: String, tag: Int, owner: Int) {
        acceptanceReportModel.commentList(workreport, tag, owner, object : OnHttpEntitysListener<CommentsEntity>() {
            override fun onSucceed(tag: Any?, commentsEntities: MutableList<CommentsEntity>) {
                // Inside the callback, tag is the callback's own parameter, which shadows the
                // method's tag argument; it is cast to Int, so the reply must carry an Int tag or
                // the cast throws.
                mView?.onShowCommentList(commentsEntities, tag as Int)
            }
        })
    }

    override fun deleteLogComment(workreport: Int, id: String) {
        acceptanceReportModel.deleteLogComment(workreport, id, object : OnHttpSuccessListener(true) {

            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDeteleCommentSuccess()
            }

        })
    }

    override fun removeAcceptanceReport(id: Int) {
        acceptanceReportModel.removeAcceptanceReport(id, object : OnHttpSuccessListener(true) {

            override fun onSuccess(tag: Any?, data: String) {
                mView?.onRemoveSuccess()
            }

        })
    }

}
