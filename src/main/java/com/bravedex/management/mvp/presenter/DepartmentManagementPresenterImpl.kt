/*
 * Gathers the lookups and bulk assignments behind a department management screen, each delegated
 * to its own model. DepartmentModel lists departments, ConstantModel lists sort groups,
 * MemberSetModel moves users into a department and ClientModel moves clients into a catalog. Every
 * call is a single request whose success result goes to a separate view callback, and the methods
 * share no fields beyond the models.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.DepartmentManagementContract
import com.bravedex.management.mvp.model.ClientModel
import com.bravedex.management.mvp.model.ConstantModel
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.mvp.model.MemberSetModel
import com.bravedex.management.entity.ConstantEntity
import com.bravedex.management.entity.DepartmentEntity

class DepartmentManagementPresenterImpl: BasePresenter<DepartmentManagementContract.View>(), DepartmentManagementContract.Presenter {

    private val mModel: DepartmentModel = DepartmentModel()
    private val constantModel: ConstantModel = ConstantModel()
    private val clientModel: ClientModel = ClientModel()
    private val memberSetModel: MemberSetModel = MemberSetModel()

    override fun getDepartments(parent: Int, type: Int) {
        // Both parent and type come from the caller and are forwarded as given.
        mModel.getDepartments(parent, type, object : OnHttpEntitysListener<DepartmentEntity>() {
            override fun onSucceed(tag: Any?, list: List<DepartmentEntity>) {
                mView?.onShowDepartments(list)
            }
        })
    }

    override fun getSorts(parent: Int, type: Int) {
        // Unlike the customer presenters, the group type is not fixed to 15 here, so this screen
        // can list sorts of any type the caller passes.
        constantModel.getGroup(parent, type, object : OnHttpEntitysListener<ConstantEntity>() {
            override fun onSucceed(tag: Any?, list: List<ConstantEntity>) {
                mView?.onShowSorts(list)
            }
        })
    }

    override fun setUserDepartment(users: String, department: Int) {
        // users is one string, passed unchanged; any joining of several ids happens before this
        // call.
        memberSetModel.setUserDepartment(users, department, object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSetUpUserDepartmentSuccess()
            }

        })
    }

    override fun setClientCatalog(clients: String, catalog: Int) {
        // The same pattern applies to clients: the clients string and catalog id go to ClientModel
        // unchanged, and only success is reported.
        clientModel.setClientCatalog(clients, catalog, object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSetUpClientCatalogSuccess()
            }

        })
    }
}
