/*
 * Fetches the worker types from ConstantModel and passes them to the view after parsing the raw
 * response with GsonUtils.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.WorkerTypesContract
import com.bravedex.management.mvp.model.ConstantModel
import com.norbemex.baselibrary.gson.GsonUtils

class WorkerTypesPresenterImpl : BasePresenter<WorkerTypesContract.View>(), WorkerTypesContract.Presenter {

    var constantModel: ConstantModel = ConstantModel()

    override fun getWorkerTypes() {
        constantModel.getWorkerTypes(object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                // The response arrives as a plain string and is parsed with the same GsonUtils
                // helper that the expense type lookup uses.
                val result = GsonUtils.getCheckKvList2(data)
                mView?.onShowWorkerTypes(result)
            }
        })
    }


}
