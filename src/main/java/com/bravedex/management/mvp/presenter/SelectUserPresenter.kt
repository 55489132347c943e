/*
 * Loads departments by parent and type through DepartmentModel, and a department's users by
 * status, department and type through ContactsModel. Each list is passed to the view. The two
 * requests are independent.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SelectUserContract
import com.bravedex.management.mvp.model.ContactsModel
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.common.bean.UserEntity

class SelectUserPresenter : BasePresenter<SelectUserContract.View>(), SelectUserContract.Presenter {
    private val contactsModel = ContactsModel()
    private val departmentModel = DepartmentModel()

    override fun getDepartments(parent: Int, type: Int) {
        departmentModel.getDepartments(parent, type, object : OnHttpEntitysListener<DepartmentEntity>() {
            override fun onSucceed(tag: Any?, list: List<DepartmentEntity>) {
                // The cast only changes the static type, since List and MutableList are both
                // java.util.List on the JVM. No copy is made, so the view gets the listener's own
                // list object.
                mView?.onShowDepartments(list as MutableList<DepartmentEntity>)
            }
        })
    }

    override fun getDepartmentMembers(status: String, department: String, type: Int) {
        contactsModel.getUsers(status, department, type, object : OnHttpEntitysListener<UserEntity>() {
            override fun onSucceed(tag: Any?, list: List<UserEntity>) {
                mView?.onShowDepartmentMembers(list as MutableList<UserEntity>)
            }
        })
    }
}
