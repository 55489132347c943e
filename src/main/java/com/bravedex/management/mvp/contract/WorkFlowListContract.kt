/*
 * The presenter lists workflows for a type and catalog, and the view shows the result.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.WorkFlowEntity

interface WorkFlowListContract {
    interface View {
        fun onShowWorkFlows(workFlows: MutableList<WorkFlowEntity>)
    }

    interface Presenter {
        fun getWorkFlows(type: Int, catalog: Int)
    }
}
