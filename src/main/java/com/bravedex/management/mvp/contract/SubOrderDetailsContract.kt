/*
 * The presenter loads an order by order and contract id, and pauses, resumes or cancels it.
 * Besides onShowOrder, the view has one onOperationSuccess callback.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.OrderedTaskEntity

interface SubOrderDetailsContract {
    interface View {
        fun onShowOrder(order: OrderedTaskEntity)
        fun onOperationSuccess()

    }

    interface Presenter {
        fun pauseOrder(orderId: Int)
        fun resumeOrder(orderId: Int)
        fun cancelOrder(orderId: Int)
        fun getOrder(orderId: Int, contractId: Int)

    }
}
