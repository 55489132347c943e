/*
 * Backs an editor for customer groups, which are kept as constants through one ConstantModel.
 * Reading uses getGroup with a fixed type of 15, while create, rename and delete take the type
 * from the caller. Each call reports back through its own view callback, and only on success.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CustomerGroupRedactContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.entity.ConstantEntity

class CustomerGroupRedactPresenter: BasePresenter<CustomerGroupRedactContract.View>(), CustomerGroupRedactContract.Presenter {

    var constantModel: ConstantModel = ConstantModel()

    override fun getCustomerGroup(parent: Int) {
        // Type 15 is hard-coded, so callers choose only the parent; CustomerSortPresenter reads
        // the same type with parent -1.
        constantModel.getGroup(parent, 15, object : OnHttpEntitysListener<ConstantEntity>() {
            override fun onSucceed(tag: Any?, list: List<ConstantEntity>) {
                mView?.onShowCustomersGroup(list)
            }
        })
    }

    override fun createCustomerGroup(type: Int, parent: Int, value: String) {
        // The new group is added under parent with the given text; the created entry is not
        // returned, so refreshing the list is left to the view.
        constantModel.newConstant(type, parent, value, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.createCustomerGroupSuccess()
            }

        })
    }

    override fun setCustomerGroupName(type: Int, id: Int, value: String) {
        // Renames the constant with this id to value; whatever the server returns in data is
        // discarded.
        constantModel.setConstant(type, id, value, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.setCustomerGroupNameSuccess()
            }

        })
    }

    override fun deleteCustomerGroup(type: Int, id: Int) {
        // Deletes by type and id; only the success callback is overridden, so the view is told
        // nothing otherwise.
        constantModel.deleteConstant(type, id, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.deleteCustomerGroupSuccess()
            }

        })
    }
}
