/*
 * Backs a screen that browses departments and their members. getDepartments loads the departments
 * under a parent through DepartmentModel, and getDepartmentMembers loads the users of one
 * department through ContactsModel. The two calls are independent and can run in either order, and
 * each successful list reaches the view unchanged.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.InternalGroupManagementContract
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.mvp.model.ContactsModel
import com.bravedex.management.mvp.model.DepartmentModel

class InternalGroupManagementPresenterImpl : BasePresenter<InternalGroupManagementContract.View>(), InternalGroupManagementContract.Presenter{

    private val contactsModel = ContactsModel()
    private val departmentModel = DepartmentModel()
    private val constantModel = ConstantModel()

    override fun getDepartments(parent: Int, type: Int) {
        // parent and type are forwarded as given; how they filter is decided by the model.
        departmentModel.getDepartments(parent,type,object : OnHttpEntitysListener<DepartmentEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<DepartmentEntity>) {
                mView?.onShowDepartments(list)
            }
        })
    }

    override fun getDepartmentMembers(status: String, department: String, type: Int) {
        // status, department and type go to ContactsModel.getUsers in that order; no conversion or
        // check happens here.
        contactsModel.getUsers(status,department,type,object : OnHttpEntitysListener<UserEntity>(){
            override fun onSucceed(tag: Any?, list: MutableList<UserEntity>) {
                mView?.onShowDepartmentMembers(list)
            }
        })
    }

    override fun deleteUsers(users: String) {
    }
}
