/*
 * Presenter for an order list that asks OrderModel for ordered tasks by status and offset, then
 * passes the returned list to onShowOrderedTasks.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.mvp.contract.MyOrderContract
import com.bravedex.management.mvp.model.OrderModel
import com.bravedex.management.entity.OrderedTaskEntity

class MyOrderPresenterImpl : com.bravedex.management.common.mvp.BasePresenter<MyOrderContract.View>(), MyOrderContract.Presenter {
    var orderModel: OrderModel = OrderModel()
    /**
     * Both arguments are forwarded as given, with no range check on status or offset here.
     */
    override fun getOrders(status: Int, offset: Int) {
        orderModel.getOrderedTasksByVendor(status, offset, object : OnHttpEntitysListener<OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<OrderedTaskEntity>) {
                mView?.onShowOrderedTasks(list)
            }

        })
    }
}
