/*
 * Presenter for a new department screen that loads the department list and creates a department,
 * both through one private DepartmentModel. Each request reports only success to the view, through
 * onShowDepartments or onNewSucceed.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.NewDepartmentContract
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.entity.DepartmentEntity

class NewDepartmentPresenterImpl : com.bravedex.management.common.mvp.BasePresenter<NewDepartmentContract.View>(), NewDepartmentContract.Presenter {

    private val mModel: DepartmentModel = DepartmentModel()
    /**
     * all and type are forwarded unchanged to the model, and the returned list goes straight to
     * onShowDepartments.
     */
    override fun getDepartments(all: Int, type: Int) {
        mModel.getDepartments(all, type, object : OnHttpEntitysListener<DepartmentEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<DepartmentEntity>) {
                mView?.onShowDepartments(list)
            }

        })
    }

    /**
     * manager and parent are passed as strings with no conversion here, so the view must format
     * them as the request expects.
     */
    override fun newDepartment(name: String, manager: String, parent: String, type: Int) {
        mModel.newDepartment(name, manager, parent, type, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewSucceed()
            }

        })
    }
}
