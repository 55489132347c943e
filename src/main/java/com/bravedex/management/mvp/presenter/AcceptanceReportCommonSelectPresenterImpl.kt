/*
 * Loads the lists a shared acceptance-report selection screen picks from: the tasks and processes
 * of a contract through ContractModel, and the tasks of one process through NewProcessModel. Each
 * call is an independent request that forwards its list to its own view callback, so the view may
 * ask for them in any order. Only successful replies reach the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.mvp.contract.AcceptanceReportCommonSelectContract
import com.bravedex.management.mvp.model.ContractModel
import com.bravedex.management.mvp.model.NewProcessModel

class AcceptanceReportCommonSelectPresenterImpl : BasePresenter<AcceptanceReportCommonSelectContract.View>(), AcceptanceReportCommonSelectContract.Presenter {

    /**
     * Used only by getNodeTasks; both contract-level lists come from contractModel.
     */
    private val newProcessThreeModel: NewProcessModel = NewProcessModel()
    private val contractModel: ContractModel = ContractModel()

    override fun getProjectTasks(contract: Int) {
        contractModel.getContractsTasks(contract, object : OnHttpEntitysListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                mView?.onShowTasks(list)
            }
        })
    }

    override fun getProjectProcess(contract: Int) {
        contractModel.getContractsProcesss(contract, object : OnHttpEntitysListener<ProcessDetailEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<ProcessDetailEntity>) {
                mView?.onShowProcesss(list)
            }
        })
    }

    /**
     * Takes a process id rather than a contract id, and its list goes to onShowProcessTask, kept
     * apart from the contract-level onShowTasks.
     */
    override fun getNodeTasks(process: Int) {
        newProcessThreeModel.getNodeTasks(process,object : OnHttpEntitysListener<TaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<TaskEntity>) {
                mView?.onShowProcessTask(list)
            }
        })
    }

}
