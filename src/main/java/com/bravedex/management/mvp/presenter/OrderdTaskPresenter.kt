/*
 * Loads ordered tasks from SubContractModel for a given contract and status, and passes each
 * returned OrderedTaskEntity list to the view through onShowOrderdTask.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.OrderdTaskContract
import com.bravedex.management.mvp.model.SubContractModel
import com.bravedex.management.entity.OrderedTaskEntity

class OrderdTaskPresenter : BasePresenter<OrderdTaskContract.View>(), OrderdTaskContract.Presenter {

    private val subContractModel = SubContractModel()

    /**
     * All three arguments are forwarded as given, and no list is kept here, so repeated calls each
     * produce a separate view update.
     */
    override fun getOrderdTasks(contract: Int, status: Int, offset: Int) {
        subContractModel.getOrderedTasks(contract, status, offset, object : OnHttpEntitysListener<OrderedTaskEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<OrderedTaskEntity>) {
                mView?.onShowOrderdTask(list)
            }
        })
    }
}
