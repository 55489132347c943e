/*
 * The presenter loads project details by id, calls convertOid2Cid with an order id, and pauses or
 * restarts orders. The view receives a project id, the ProjectEntity details, or an operation
 * success.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.ProjectEntity

interface DecorationProjectDetailsContract {
    interface View {
        fun onShowProjectId(projectId: Int)
        fun onShowProjectDetails(project: ProjectEntity)
        fun onOperationSuccess()

    }

    interface Presenter {
        fun getProjectDetail(projectId: Int)
        fun convertOid2Cid(orderId: Int)
        fun pauseOrder(pauseOrder: Int, stopOrder: Int)
        fun restartOrderedTask(orderId: Int)
    }
}
