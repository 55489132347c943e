/*
 * Fetches order-square entries from SubContractModel.getAssignedLxsquares and hands the resulting
 * OrderedTaskEntity list to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.OrderSquareContract
import com.bravedex.management.mvp.model.SubContractModel
import com.bravedex.management.entity.OrderedTaskEntity

class OrderSquarePresenterImpl : BasePresenter<OrderSquareContract.View>(), OrderSquareContract.Presenter {

    var subContractModel: SubContractModel = SubContractModel()

    /**
     * contract and offset go to the model unchanged, and each reply is delivered as its own list,
     * so any merging with earlier results happens in the view.
     */
    override fun getOrderSquare(contract: Int, offset: Int) {
        subContractModel.getAssignedLxsquares(contract, offset, object : OnHttpEntitysListener<OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<OrderedTaskEntity>) {
                mView?.onShowOrderSquares(list)
            }

        })
    }
}
