/*
 * Serves the project log screen by loading log pages, liking a log and searching projects. Each
 * action uses a single-use listener that forwards a successful reply to the view. Only getLogs is
 * guarded by the request counter, so a slower older reply cannot overwrite a newer log page. Likes
 * and searches are shown as they arrive.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ProjectLogContract
import com.bravedex.management.mvp.model.LogModel
import com.bravedex.management.mvp.model.ProjectModel
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectLogEntity

class ProjectLogPresenterImpl : BasePresenter<ProjectLogContract.View>(), ProjectLogContract.Presenter {
    var logModel = LogModel()
    var projectModel = ProjectModel()
    // Identifies the latest getLogs request; replies to earlier ones are ignored
    private var requestSeq = 0
    override fun getLogs(owner: Int, contract: Int, account: String, offset: Int) {
        // Example: a call at offset 0 gets seq 1, and a refresh then gets seq 2. When the first
        // reply arrives afterwards, 1 no longer equals requestSeq, so that reply is discarded.
        val seq = ++requestSeq
        val httpListener = object : OnHttpEntitysListener<ProjectLogEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<ProjectLogEntity>) {
                if (seq != requestSeq) return
                mView?.onShowLogs(list)
            }
        }
        logModel.getLogs(owner,contract,account,offset,httpListener)
    }

    override fun likeLog(id: String) {
        val httpListener = object : OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onLikeSuccess()
            }
        }
        logModel.likeLog(id,httpListener)
    }

    override fun searchObject(key: String, status: Int, offset: Int) {
        val httpListener = object : OnHttpEntitysListener<ProjectEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<ProjectEntity>) {
                mView?.onShowData(list)
            }
        }
        // Uses the four-argument searchObject, without the isMy flag that ProjectListPresenter
        // passes.
        projectModel.searchObject(key,status,offset,httpListener)
    }
}
