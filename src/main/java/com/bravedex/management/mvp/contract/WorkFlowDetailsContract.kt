/*
 * The presenter loads or removes a workflow by id, or creates or updates one from type, catalog,
 * id, name and a steps string. The view has matching callbacks.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.WorkFlowEntity

interface WorkFlowDetailsContract {
    interface View {
        fun onShowWorkFlowDetails(workFlow: WorkFlowEntity)
        fun onRemoveSuccess()
        fun onOperationSuccess()
    }

    interface Presenter {
        fun getWorkFlowDetails(id: Int)
        fun removeWorkFlow(id: Int)
        fun createOrUpdateWorkFlows(type: Int, catalog: Int, id: Int, name: String, steps: String)

    }
}
