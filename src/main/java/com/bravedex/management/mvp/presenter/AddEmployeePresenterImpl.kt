/*
 * Registers employees through UModel and loads departments through DepartmentModel for the
 * add-employee screen. addEmployeeOne and newWorker send the same registration request, and both
 * pass the raw response body to onAddSuccess. Only addEmployeeOne checks that body first.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.AddEmployeeContract
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.mvp.model.UModel
import com.norbemex.baselibrary.utils.DataVerifyUtils

class AddEmployeePresenterImpl : BasePresenter<AddEmployeeContract.View>(), AddEmployeeContract.Presenter {

    private val mModel: UModel = UModel()
    private val mModel2: DepartmentModel = DepartmentModel()

    override fun addEmployeeOne(params: Map<String, Any>) {
        mModel.registerUser(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                // Only a body that DataVerifyUtils.isNumber accepts reaches the view: a reply such
                // as 42 is forwarded, while a non-numeric body ends the call with no notice to the
                // view.
                if (DataVerifyUtils.isNumber(data)) {
                    mView?.onAddSuccess(data)
                }
            }
        })
    }

    override fun newWorker(params: Map<String, Any>) {
        mModel.registerUser(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onAddSuccess(data)
            }
        })
    }

    /**
     * all and type are forwarded unchanged to the model, and the result arrives through
     * onShowDepartments.
     */
    override fun getDepartments(all: Int, type: Int) {
        mModel2.getDepartments(all, type, object : OnHttpEntitysListener<DepartmentEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<DepartmentEntity>) {
                mView?.onShowDepartments(list)
            }
        })
    }

}
