/*
 * Feeds a file-sharing picker. Three loaders fetch departments, users and recent contracts, each
 * through its own model, and hand each list to its own view callback. shareFiles sends the chosen
 * targets. The loaders do not depend on each other and can be called in any order, and each calls
 * the view only on success. shareFiles packs its four strings into one parameter map before the
 * DocumentModel request.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ShareSelectContract
import com.bravedex.management.mvp.model.ContactsModel
import com.bravedex.management.mvp.model.ContractModel
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.mvp.model.DocumentModel
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.entity.ProjectEntity

class ShareSelectPresenterImpl : BasePresenter<ShareSelectContract.View>(), ShareSelectContract.Presenter {

    /**
     * Each data source has its own model, held as a public var so it can be replaced from outside.
     */
    var departmentModel: DepartmentModel = DepartmentModel()
    var contactsModel: ContactsModel = ContactsModel()
    var documentModel: DocumentModel = DocumentModel()
    var contractModel: ContractModel = ContractModel()

    override fun getDepartments() {
        // Both arguments are fixed at 1, so every call makes the same department query.
        departmentModel.getDepartments(1, 1, object : OnHttpEntitysListener<DepartmentEntity>() {
            override fun onSucceed(tag: Any?, list: List<DepartmentEntity>) {
                mView?.onShowDepartments(list)
            }
        })
    }

    override fun getUsers() {
        // Both filters are the string "-1", so every call makes the same user query.
        contactsModel.getUsers("-1", "-1", object : OnHttpEntitysListener<DepartmentManagersEntity>() {
            override fun onSucceed(tag: Any?, list: List<DepartmentManagersEntity>) {
                mView?.onShowUsers(list)
            }
        })
    }

    override fun getProjects() {
        // No count or filter is passed, so how many recent contracts come back is decided by the
        // model.
        contractModel.getLastNContracts(object : OnHttpEntitysListener<ProjectEntity>() {
            override fun onSucceed(tag: Any?, list: List<ProjectEntity>) {
                mView?.onShowProjects(list)
            }
        })
    }

    override fun shareFiles(files: String, users: String, contract: String, department: String) {
        // The four parameters are non-null Strings, so all four keys reach removeNullAndBuild with
        // a value, and an empty string such as "" for department is still passed in.
        val map = CommonParams.getInstance()
                .add("files", files)
                .add("users", users)
                .add("contract", contract)
                .add("department", department)
                .removeNullAndBuild()

        // Success only notifies the view, and no toast is shown here.
        documentModel.shareFiles(map, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onShareSuccess()
            }
        })
    }

}
