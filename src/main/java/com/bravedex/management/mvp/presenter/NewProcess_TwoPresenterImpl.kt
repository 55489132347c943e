/*
 * Presenter for the second step of a new process flow, backed by three models. NewProcessModel
 * creates a process node and lists project models, ProcessModel updates an existing process, and
 * ProjectModel loads one project's details. Each method issues one request and, on success, calls
 * one view callback. Creating and updating both take a string-keyed map, so one form can feed
 * either path.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.NewProcess_TwoContract
import com.bravedex.management.mvp.model.NewProcessModel
import com.bravedex.management.mvp.model.ProcessModel
import com.bravedex.management.mvp.model.ProjectModel
import com.bravedex.management.entity.ProjectSimpleEntity

class NewProcess_TwoPresenterImpl : com.bravedex.management.common.mvp.BasePresenter<NewProcess_TwoContract.View>(), NewProcess_TwoContract.Presenter {
    private val mModel: NewProcessModel = NewProcessModel()
    private val model2: ProcessModel = ProcessModel()
    private val projectModel: ProjectModel = ProjectModel()
    override fun newProcessNode(map: Map<String, Any>) {
        mModel.newProcessNode(map, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewProcessNodeSuccess()
            }

        })
    }

    override fun getProjectModels() {
        mModel.getProjectModels(object : OnHttpEntitysListener<ProjectSimpleEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ProjectSimpleEntity>) {
                mView?.onShowProjectModels(list)
            }

        })
    }

    /**
     * The update goes through model2 rather than mModel and reports through onUpdataSuccess
     * instead of onNewProcessNodeSuccess, which lets the view tell an edit from a creation.
     */
    override fun updateProcesss(map: Map<String, Any>) {
        model2.updateProcess(map, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onUpdataSuccess()
            }

        })
    }

    /**
     * Project details come from ProjectModel.getProjectDetail, a different model from the one that
     * supplies the project model list above.
     */
    override fun getProject(id: Int) {
        projectModel.getProjectDetail(id, object : OnHttpEntityListener<com.bravedex.management.entity.ProjectEntity>() {
            override fun onSucceed(tag: Any?, bean: com.bravedex.management.entity.ProjectEntity) {
                mView?.onShowProject(bean)
            }

        })
    }
}
