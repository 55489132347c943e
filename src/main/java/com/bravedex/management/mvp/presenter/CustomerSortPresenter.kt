/*
 * Loads the list of customer sorts for a picker by reading constant groups through ConstantModel
 * and passing them to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CustomerSortContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.entity.ConstantEntity

class CustomerSortPresenter: BasePresenter<CustomerSortContract.View>(), CustomerSortContract.Presenter {

    private val constantModel: ConstantModel = ConstantModel()

    override fun getCustomerSort() {
        // Parent -1 and type 15 are fixed, so the method takes no arguments; the group editor
        // reads the same type with a caller-chosen parent.
        constantModel.getGroup(-1, 15, object : OnHttpEntitysListener<ConstantEntity>() {
            override fun onSucceed(tag: Any?, list: List<ConstantEntity>) {
                mView?.onShowCustomerSort(list)
            }

        })
    }
}
