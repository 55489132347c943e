/*
 * Loads a project's detail and creates or updates tasks through a ProjectModel and a TaskModel,
 * forwarding each successful response to the attached view. Results come back in listener
 * callbacks, where the safe call on mView means nothing is shown if no view is attached at that
 * moment.
 */
package com.bravedex.management.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.TemporayDutyContract
import com.bravedex.management.mvp.model.ProjectModel
import com.bravedex.management.mvp.model.TaskModel

class TemporayDutyPresenterImpl : BasePresenter<TemporayDutyContract.View>(), TemporayDutyContract.Presenter {

    private val mTaskModel = TaskModel()

    private val mProjectModel = ProjectModel()

    override fun getContract(contractId: Int) {
        mProjectModel.getProjectDetail(contractId, object : OnHttpEntityListener<ProjectEntity>() {
            override fun onSucceed(tag: Any?, bean: ProjectEntity) {
                mView?.onShowContract(bean)
            }
        })
    }

    override fun newTask(params: MutableMap<String, Any>) {
        mTaskModel.newProcessTask(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSavedSuccess()
            }
        })
    }

    /**
     * Unlike newTask, the listener here is built with no argument, and the presenter itself shows
     * the saved toast before notifying the view.
     */
    override fun updateTask(params: MutableMap<String, Any>) {
        mTaskModel.updateTask(params, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                ToastUtils.showShort(R.string.save_succeed)
                mView?.onUpdateSuccess()
            }
        })
    }
}
