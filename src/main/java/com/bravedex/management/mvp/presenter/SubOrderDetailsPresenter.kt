/*
 * Shows one sub-order and lets the view cancel, pause or resume it through a single OrderModel.
 * Cancel and pause send the same pauseOrder request and differ only in the flag, while resume uses
 * its own request. All three end in the same onOperationSuccess callback, so that callback alone
 * does not say which action succeeded.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.mvp.contract.SubOrderDetailsContract
import com.bravedex.management.mvp.model.OrderModel

class SubOrderDetailsPresenter : BasePresenter<SubOrderDetailsContract.View>(), SubOrderDetailsContract.Presenter {

    private val orderModel = OrderModel()

    /**
     * Both ids are forwarded, and on success the single OrderedTaskEntity goes to the view.
     */
    override fun getOrder(orderId: Int, contractId: Int) {
        orderModel.getOrderedTask(orderId, contractId, object : OnHttpEntityListener<OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, bean: OrderedTaskEntity) {
                mView?.onShowOrder(bean)
            }
        })
    }

    override fun cancelOrder(orderId: Int) {
        // The flag 0 is what makes this pauseOrder call a cancel, while pauseOrder below passes 1
        // for the same order id.
        orderModel.pauseOrder(orderId, 0, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.onOperationSuccess()
            }
        })
    }

    override fun pauseOrder(orderId: Int) {
        orderModel.pauseOrder(orderId, 1, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.onOperationSuccess()
            }
        })
    }

    override fun resumeOrder(orderId: Int) {
        // Resuming needs only the order id, with no flag, unlike the two calls above.
        orderModel.restartOrderedTask(orderId, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                mView?.onOperationSuccess()
            }
        })
    }
}
