/*
 * Opens an order's detail screen through ARouter. The route depends on whether the current user's
 * company owns the order. For received orders, it also passes a source code that the screen reads.
 */
package com.bravedex.management.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.view.order.OrderDetailsActivity
import com.bravedex.management.view.order.SubContractOrderDetailsActivity

object NavigationUtils {

    /**
     * An order the current company issued opens the management screen; an order received from
     * another company opens the vendor's order screen, with actions unlocked for the upcoming (3)
     * and planned (4) states as in the order lists.
     */
    fun navToOrderDetail(order: OrderedTaskEntity?) {
        order ?: return
        // The owner check alone picks the route; the issuer screen gets only the id and the fixed
        // list source.
        if (UserUtils.getInstance().compareOwner(order.owner)) {
            ARouter.getInstance().build("/App/SubContractOrderDetails")
                    .withInt("orderId", order.id)
                    .withInt("source", SubContractOrderDetailsActivity.ORDER_LIST)
                    .navigation()
        } else {
            // Only the two named states pass through, so a status of 3 sends 3 and any status
            // other than 3 or 4 sends 0.
            val source = when (order.status) {
                OrderDetailsActivity.UPCOMING -> OrderDetailsActivity.UPCOMING
                OrderDetailsActivity.PLAN -> OrderDetailsActivity.PLAN
                else -> 0
            }
            // The whole order travels as a serializable extra next to its id, so OrderedTaskEntity
            // has to stay Serializable.
            ARouter.getInstance().build("/App/orderDetails")
                    .withSerializable("bean", order)
                    .withInt("orderId", order.id)
                    .withInt("source", source)
                    .navigation()
        }
    }
}
