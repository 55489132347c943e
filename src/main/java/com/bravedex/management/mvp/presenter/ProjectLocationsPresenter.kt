/*
 * Searches projects by keyword alone and returns the list with a flag telling the view whether a
 * keyword was given.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.isEmpty
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.ProjectLocationsContract
import com.bravedex.management.mvp.model.ProjectModel

/**
 * 搜索项目P成接口实现
 */
class ProjectLocationsPresenter : BasePresenter<ProjectLocationsContract.View>(),
    ProjectLocationsContract.Presenter {
    override fun getProjects(key: String) {
        // A new ProjectModel is made per call, status is fixed at 0 and offset at -1, so the key
        // is the only varying input.
        ProjectModel().searchObject(key, 0, -1, object : OnHttpEntitysListener<ProjectEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ProjectEntity>) {
                // The flag is true when key is not empty, evaluated from the key captured when
                // getProjects was called.
                mView?.showProjects(list, !isEmpty(key))
            }
        })
    }
}
