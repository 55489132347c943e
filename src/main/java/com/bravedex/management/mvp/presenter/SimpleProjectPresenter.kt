/*
 * Loads a short list of contracts. getSimpleContracts forwards pop and filter to a ProjectModel
 * and, on success, passes the returned mutable list straight to showContracts.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.mvp.contract.SimpleProjectContract
import com.bravedex.management.mvp.model.ProjectModel

class SimpleProjectPresenter : BasePresenter<SimpleProjectContract.View>(), SimpleProjectContract.Presenter {

    private var projectModel: ProjectModel = ProjectModel()

    /**
     * pop and filter are not checked or changed here.
     */
    override fun getSimpleContracts(pop: Int, filter: Int) {
        projectModel.getSimpleContracts(pop, filter, object : OnHttpEntitysListener<SimpleContractEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<SimpleContractEntity>) {
                mView?.showContracts(list)
            }
        })
    }
}
