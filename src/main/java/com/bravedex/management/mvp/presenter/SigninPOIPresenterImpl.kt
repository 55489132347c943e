/*
 * Looks up sign-in places for a view. getAttendancePlaces sends type and address through a
 * SigninPOIModelImpl, parses the raw reply into key-value pairs and passes them to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.SigninPOIContract
import com.bravedex.management.mvp.model.SigninPOIModelImpl
import com.norbemex.baselibrary.bean.KVEntity
import com.norbemex.baselibrary.gson.GsonUtils

class SigninPOIPresenterImpl : BasePresenter<SigninPOIContract.View>, SigninPOIContract.Presenter {

    var model: SigninPOIModelImpl = SigninPOIModelImpl()

    /**
     * The no-argument form leaves mView unset, while the other binds the view at construction.
     */
    constructor() : super()
    constructor(view: SigninPOIContract.View) {
        mView = view
    }

    override fun getAttendancePlaces(type: Int, address: String) {
        model.getAttendancePlaces(type, address, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                // If getKvList returns null, the view gets an empty list, so onShowPoiData
                // receives a non-null list on every success.
                val pois: MutableList<KVEntity> = GsonUtils.getKvList(data) ?: mutableListOf()
                mView?.onShowPoiData(pois)
            }
        })
    }

}
