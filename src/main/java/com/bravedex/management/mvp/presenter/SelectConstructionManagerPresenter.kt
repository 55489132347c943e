/*
 * Fetches the project managers through CreateModelImpl, with no parameters, and hands the list to
 * the view's onShowConstruction.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SelectConstructionManagerContract
import com.bravedex.management.mvp.model.CreateModelImpl
import com.bravedex.management.entity.DepartmentManagersEntity

class SelectConstructionManagerPresenter : BasePresenter<SelectConstructionManagerContract.View>(), SelectConstructionManagerContract.Presenter {
    var createModel = CreateModelImpl()
    override fun getProjectManagers() {
        // No filter is sent, so the view gets the whole list the model returns; only success
        // reaches the view.
        createModel.getProjectManagers(object : OnHttpEntitysListener<DepartmentManagersEntity>() {
            override fun onSucceed(tag: Any?, list: List<DepartmentManagersEntity>) {
                mView?.onShowConstruction(list)
            }
        })
    }
}
