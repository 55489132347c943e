/*
 * The presenter fetches an ordered task by id and hands it to the view.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.entity.OrderedTaskEntity

interface NewSubOrderStep1Contract {

    interface View{
        fun onShowOrder(order: OrderedTaskEntity)
    }

    interface Presenter{
        fun getOrder(orderId:Int)
    }
}
