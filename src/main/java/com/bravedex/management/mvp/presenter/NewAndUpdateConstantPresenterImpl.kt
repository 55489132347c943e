/*
 * Presenter for a constant editing screen that creates a constant under a parent or changes the
 * value of an existing one, both through ConstantModel.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.NewAndUpdateConstantContract
import com.bravedex.management.mvp.model.ConstantModel

class NewAndUpdateConstantPresenterImpl : com.bravedex.management.common.mvp.BasePresenter<NewAndUpdateConstantContract.View>(), NewAndUpdateConstantContract.Presenter {
    var constantModel: ConstantModel = ConstantModel()
    /**
     * newConstant takes a parent id and setConstant takes the id of an existing entry. Each
     * reports through its own view callback, so the view can tell creation from update.
     */
    override fun newConstant(type: Int, parent: Int, value: String) {
        constantModel.newConstant(type, parent, value, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewConstantSuccess()
            }

        })
    }

    override fun setConstant(type: Int, id: Int, value: String) {
        constantModel.setConstant(type, id, value, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSetConstantSuccess()
            }

        })
    }
}
