/*
 * Drives an order-square screen. It loads the orders for a province, city and district at a given
 * offset, and it grabs one order by its square id. Both calls go through one OrderModel, and only
 * successes are passed back to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.BOrderSquareManagerContract
import com.bravedex.management.mvp.model.OrderModel
import com.bravedex.management.entity.OrderSquareEntity

class BOrderSquareManagerPresenterImpl : BasePresenter<BOrderSquareManagerContract.View>(),
    BOrderSquareManagerContract.Presenter {
    private var orderModel = OrderModel()

    override fun getOrders(province: Int, city: Int, district: Int, offset: Int) {
        // The region ids and offset are forwarded unchanged, and the view receives the parsed list
        // as it arrives.
        orderModel.getBiddingTasks(province, city, district, offset, object : OnHttpEntitysListener<OrderSquareEntity>() {
            override fun onSucceed(tag: Any?, list: List<OrderSquareEntity>) {
                mView?.onShowOrders(list)
            }
        })
    }

    override fun grabOrder(squareId: Int) {
        // Only onSuccess is overridden, so a failed grab produces no view callback from this
        // presenter.
        orderModel.grabOrder(squareId, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onGrabOrderSuccess()
            }
        })
    }
}
