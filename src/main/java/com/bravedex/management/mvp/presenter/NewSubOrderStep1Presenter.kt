/*
 * Presenter for the first step of creating a sub-order that loads an ordered task by id through
 * OrderModel and shows it with onShowOrder.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.mvp.contract.NewSubOrderStep1Contract
import com.bravedex.management.mvp.model.OrderModel

class NewSubOrderStep1Presenter : com.bravedex.management.common.mvp.BasePresenter<NewSubOrderStep1Contract.View>(),
        NewSubOrderStep1Contract.Presenter {
    private val orderModel = OrderModel()
    /**
     * This method uses the same OrderModel call and the same view callback name as getOrder in the
     * order details presenter.
     */
    override fun getOrder(orderId: Int) {
        orderModel.getOrderedTask(orderId, object : OnHttpEntityListener<com.bravedex.management.entity.OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, bean: com.bravedex.management.entity.OrderedTaskEntity) {
                mView?.onShowOrder(bean)
            }
        })
    }
}
