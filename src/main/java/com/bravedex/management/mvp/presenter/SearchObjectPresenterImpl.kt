/*
 * Searches projects by key, status and offset through ProjectModel, and shows only the reply to
 * the most recent search.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.SearchObjectContract
import com.bravedex.management.mvp.model.ProjectModel

class SearchObjectPresenterImpl : BasePresenter<SearchObjectContract.View>(), SearchObjectContract.Presenter {
    private val model = ProjectModel()
    // Identifies the latest search; replies to earlier searches are ignored
    private var requestSeq = 0
    override fun searchObject(key: String, status: Int, offset: Int) {
        // For example, searches A and B get seq 1 and 2. If A's reply lands after B's, 1 differs
        // from requestSeq 2 and the reply is dropped. If the newest search never succeeds, nothing
        // is shown.
        val seq = ++requestSeq
        model.searchObject(key, status, offset, object : OnHttpEntitysListener<ProjectEntity>() {
            override fun onSucceed(tag: Any?, list: List<ProjectEntity>) {
                if (seq != requestSeq) return
                mView?.onShowData(list)
            }
        })
    }
}
