/*
 * Backs a detail screen that can show either an ordered task or a bidding entry, and that lets the
 * user grab an order. Both lookups go through SubContractModel but parse different entity types
 * and call different view methods. Grabbing goes through OrderModel and only reports success.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.OrderSquareEntity
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.mvp.contract.OrderedTaskDetailsContract
import com.bravedex.management.mvp.model.OrderModel
import com.bravedex.management.mvp.model.SubContractModel

class OrderedTaskDetailsPresenterImpl : BasePresenter<OrderedTaskDetailsContract.View>
() , OrderedTaskDetailsContract.Presenter{

    var subContractModel: SubContractModel = SubContractModel()
    var orderModel:OrderModel = OrderModel()

    override fun getOrderedTask(id: Int) {
        subContractModel.getOrderedTask(id, object : OnHttpEntityListener<OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, bean: OrderedTaskEntity) {
                mView?.onShowOrderedTask(bean)
            }
        })
    }

    /**
     * A bidding task parses as OrderSquareEntity rather than OrderedTaskEntity and reaches the
     * view through onShowOrderSquare.
     */
    override fun getBiddingTask(id: Int) {
        subContractModel.getBiddingTask(id, object : OnHttpEntityListener<OrderSquareEntity>() {
            override fun onSucceed(tag: Any?, bean: OrderSquareEntity) {
                mView?.onShowOrderSquare(bean)
            }
        })
    }

    /**
     * The grab reply body is discarded, so the view gets no updated entity from this call.
     */
    override fun grabOrder(squareId: Int) {
        orderModel.grabOrder(squareId, object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onGrabOrderSuccess()
            }
        })
    }
}
