/*
 * Connects the fieldwork screen to FieldworkModelImpl. getObtainList fetches the list of
 * PresenterListEntity items for the view, and getFieldworkPunch sends a punch built from
 * caller-supplied params.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.FieldworkContract
import com.bravedex.management.mvp.model.FieldworkModelImpl
import com.bravedex.management.entity.PresenterListEntity

class FieldworkPresenterImpl : BasePresenter<FieldworkContract.View>(), FieldworkContract.Presenter {

    private val model = FieldworkModelImpl()

    override fun getObtainList() {
        model.getFieldworkListData(object : OnHttpEntitysListener<PresenterListEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<PresenterListEntity>) {
                mView?.onObtainListSucceed(list)
            }
        })
    }

    override fun getFieldworkPunch(params: Map<String, Any?>) {
        // The params map goes to the model unchanged. The response text is ignored, and only
        // success is reported, through onSignedInSuccess.
        model.getFieldworkPunch(params, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSignedInSuccess()
            }
        })
    }
}
