/*
 * Loads all process entries for one contract id through ContractModel and hands the whole list to
 * onShowData in a single call.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.mvp.contract.ProjectDetailProcessContract
import com.bravedex.management.mvp.model.ContractModel

class ProjectDetailProcessPresenterImpl : BasePresenter<ProjectDetailProcessContract.View>(),
    ProjectDetailProcessContract.Presenter {

    /**
     * Held as a val, so one ContractModel serves every getProcessData call of this presenter.
     */
    private val mModel = ContractModel()

    override fun getProcessData(id: Int) {
        val httpListener = object : OnHttpEntitysListener<ProcessDetailEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ProcessDetailEntity>) {
                mView?.onShowData(list)
            }

        }
        mModel.getContractsProcesss(id, httpListener)
    }
}
