/*
 * Presenter for an order details screen that loads one ordered task by id through OrderModel and
 * sends an accept or reject choice back through the same model. Results reach the view only
 * through safe calls, so they are dropped if no view is set.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.MyOrderDetailsContract
import com.bravedex.management.mvp.model.OrderModel

class MyOrderDetailsPresenterImpl : com.bravedex.management.common.mvp.BasePresenter<MyOrderDetailsContract.View>(),
        MyOrderDetailsContract.Presenter {
    var orderModel = OrderModel()
    override fun getOrder(id: Int) {
        orderModel.getOrderedTask(id, object : OnHttpEntityListener<com.bravedex.management.entity.OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, bean: com.bravedex.management.entity.OrderedTaskEntity) {
                mView?.onShowOrder(bean)
            }

        })
    }

    /**
     * The accepted value is passed unchanged to acceptOrderedTask, and the view receives the same
     * onSuccess callback whichever value was sent, so the caller has to tell accepting from
     * rejecting.
     */
    override fun rejectAndSaveOrder(id: Int, accepted: Int) {
        orderModel.acceptOrderedTask(id, accepted, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSuccess()
            }
        })
    }
}
