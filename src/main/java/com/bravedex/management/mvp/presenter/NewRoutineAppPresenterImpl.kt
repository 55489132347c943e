/*
 * Presenter for a routine application form that submits a new application and loads an existing
 * one's details by id, both through ApplyModel.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.NewRoutineAppContract
import com.bravedex.management.mvp.model.ApplyModel

class NewRoutineAppPresenterImpl : com.bravedex.management.common.mvp.BasePresenter<NewRoutineAppContract.View>(), NewRoutineAppContract.Presenter {
    var applyModel: ApplyModel = ApplyModel()
    /**
     * params is forwarded without validation here. onApplySuccess fires only from the success
     * handler, so a failed submission leaves the view with no callback from this class.
     */
    override fun newRoutineApp(params: MutableMap<String, Any>) {

        applyModel.newRoutineApp(params, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onApplySuccess()
            }
        })
    }

    /**
     * The detail entity is handed to onShowRoutineApplyDetail unchanged, and it is dropped if no
     * view is set.
     */
    override fun getRoutineApplyDetail(id: Int) {
        applyModel.getRoutineApplyDetail(id, object : OnHttpEntityListener<com.bravedex.management.entity.RoutineAppEntity>() {
            override fun onSucceed(tag: Any?, bean: com.bravedex.management.entity.RoutineAppEntity) {
                mView?.onShowRoutineApplyDetail(bean)
            }

        })
    }
}
