/*
 * The presenter loads a contract as a ProjectEntity and creates or updates a task from a parameter
 * map. The view gets the project, a save success or an update success.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.ProjectEntity

interface TemporayDutyContract {
    interface View {
        fun onSavedSuccess()
    fun onUpdateSuccess()
        fun onShowContract(project: ProjectEntity)
    }

    interface Presenter {
        fun getContract(contractId: Int)
        fun newTask(params: MutableMap<String, Any>)
       fun updateTask(params: MutableMap<String, Any>)
    }
}
