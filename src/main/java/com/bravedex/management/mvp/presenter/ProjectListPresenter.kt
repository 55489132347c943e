/*
 * Searches projects by keyword, status and page offset, passes the isMy flag along, and shows each
 * returned page through showProjects.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.ProjectListContract
import com.bravedex.management.mvp.model.ProjectModel

/**
 * 项目列表界面P层接口实现
 */

class ProjectListPresenter : BasePresenter<ProjectListContract.View>(), ProjectListContract.Presenter {

    private var projectModel = ProjectModel()

    override fun searchObject(key: String, status: Int, offset: Int, isMy: Boolean) {
        val httpListener = object : OnHttpEntitysListener<ProjectEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ProjectEntity>) {
                mView?.showProjects(list)
            }
        }
        // This is the five-argument searchObject. ProjectLocationsPresenter and
        // ProjectLogPresenterImpl call a four-argument form without isMy.
        projectModel.searchObject(key, status, offset, isMy,httpListener)
    }
}
