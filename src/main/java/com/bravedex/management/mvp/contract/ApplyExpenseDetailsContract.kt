/*
 * MVP contract for an expense application detail screen. The presenter fetches the application by
 * id, approves a workflow step or cancels it, and the view gets a callback for each result.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.ExpenseApplyEntity

interface ApplyExpenseDetailsContract {
    interface View {
        fun showDetail(entity: ExpenseApplyEntity)

        fun approveSuccess()

        fun cancelSuccess()
    }

    interface Presenter {

        fun getDetails(id: Int)

        fun approveWorkflow(fromId: Int, formType: Int, event: Int, reject: Int, comment: String)

        fun cancelApply(fromType: Int, fromId: Int)


    }
}
