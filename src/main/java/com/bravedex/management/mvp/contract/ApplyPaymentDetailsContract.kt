/*
 * Same shape as the expense detail contract, but the details arrive as a RoutineAppEntity. The
 * presenter fetches by id, approves a workflow step or cancels, and the view gets each result.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.RoutineAppEntity

interface ApplyPaymentDetailsContract {
    interface View {
        fun showDetail(entity: RoutineAppEntity)
        fun approveSuccess()
        fun cancelSuccess()
    }

    interface Presenter {

        fun getDetails(id: Int)

        fun approveWorkflow(fromId: Int, formType: Int, event: Int, reject: Int, comment: String)

        fun cancelApply(fromType: Int, fromId: Int)


    }
}
