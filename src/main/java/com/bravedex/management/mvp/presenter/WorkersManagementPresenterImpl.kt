/*
 * Loads departments through DepartmentModel for the department management view and passes the
 * returned list to onShowDepartments.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.DepartmentManagementContract
import com.bravedex.management.mvp.model.DepartmentModel

class WorkersManagementPresenterImpl : BasePresenter<DepartmentManagementContract.View>()
        , DepartmentManagementContract.Presenter{

    /**
     * Created with the presenter and kept private, so every request from this instance goes
     * through the same model.
     */
    private val mModel = DepartmentModel()

    override fun setUserDepartment(users: String, department: Int) {

    }

    override fun setClientCatalog(clients: String, catalog: Int) {

    }

    override fun getSorts(parent: Int, type: Int) {

    }

    override fun getDepartments(all: Int, type: Int) {
        // Both all and type are passed through unchanged; the typed listener yields
        // DepartmentEntity items directly, with no parsing in this class.
        mModel.getDepartments(all, type, object : OnHttpEntitysListener<DepartmentEntity>() {
            override fun onSucceed(tag: Any?, list: List<DepartmentEntity>) {
                mView?.onShowDepartments(list)
            }
        })
    }
}
