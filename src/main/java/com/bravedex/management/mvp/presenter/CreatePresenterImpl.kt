/*
 * Drives a create-and-edit screen with two independent write calls. create goes through
 * CreateModelImpl and reports onCreateSuccess, while setContract goes through ProjectModel and
 * reports onUpdateSuccess. The two requests share no fields, so they may be issued in any order.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CreateContract
import com.bravedex.management.mvp.model.CreateModelImpl
import com.bravedex.management.mvp.model.ProjectModel

class CreatePresenterImpl: BasePresenter<CreateContract.View>(), CreateContract.Presenter {

    private val createModel: CreateModelImpl = CreateModelImpl()
    private val projectModel: ProjectModel = ProjectModel()

    override fun create(params: Map<String, *>) {
        // Params are passed as given; nothing here checks them before the request.
        createModel.create(params, object: OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onCreateSuccess()
            }
        })
    }

    override fun setContract(params: Map<String, Any>) {
        // A separate success callback lets the view tell an update of an existing contract apart
        // from a new creation.
        projectModel.setContract(params, object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onUpdateSuccess()
            }

        })
    }

}
