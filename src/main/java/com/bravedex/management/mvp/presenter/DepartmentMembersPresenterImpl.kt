/*
 * Lists department members and clients, and removes users, for a department members screen.
 * getDepartmentMembers also ends the view's refresh state once its request finishes. getClients
 * pages through a catalog by offset, and cancelUsers reports the removal on success.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.DepartmentMembersContract
import com.bravedex.management.mvp.model.ContactsModel
import com.bravedex.management.mvp.model.CustomerModel
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.mvp.model.SchedulingModel
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.common.bean.UserEntity

class DepartmentMembersPresenterImpl: BasePresenter<DepartmentMembersContract.View>(), DepartmentMembersContract.Presenter {

    private val mModel: ContactsModel = ContactsModel()

    private val mModel2: SchedulingModel = SchedulingModel()

    private val departmentModel: DepartmentModel = DepartmentModel()

    private val customerModel: CustomerModel = CustomerModel()
    override fun getDepartmentMembers(status: String, department: String, type: Int) {
        // status, department and type are forwarded unchanged; the member list goes to the view as
        // received.
        mModel.getUsers(status, department, type, object : OnHttpEntitysListener<UserEntity>() {

            override fun onSucceed(tag: Any?, list: List<UserEntity>) {
                mView?.onShowDepartmentMembers(list)
            }

            // Overriding onComplete rather than onSucceed ties closing the refresh to the end of
            // the request, not to success; super runs first so the base listener's own completion
            // handling still happens.
            override fun onComplete(tag: Any?) {
                super.onComplete(tag)
                mView?.onCloseRefresh()
            }
        })
    }

    override fun getClients(catalog: Int, offset: Int) {
        // Only catalog and offset vary, and the second argument stays fixed; no refresh is closed
        // here, unlike getDepartmentMembers.
        customerModel.getClients(catalog, "", offset, object : OnHttpEntitysListener<ClientEntity>() {
            override fun onSucceed(tag: Any?, list: List<ClientEntity>) {
                mView?.onShowClients(list)
            }

        })

    }

    override fun cancelUsers(users: String) {
        // The users are removed through DepartmentModel, not the ContactsModel that listed them;
        // the view is only told of success and is left to reload the list.
        departmentModel.cancelUsers(users, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCancelUsersSuccess()
            }

        })
    }
}
