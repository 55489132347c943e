/*
 * Forwards a new-subcontract request from the view to SubContractModel and, once the call reports
 * success, tells the view through onNewSubcontractSuccess while ignoring the response body.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.NewSubcontractInternalContract
import com.bravedex.management.mvp.model.SubContractModel

class NewSubcontractInternalPresenterImpl : BasePresenter<NewSubcontractInternalContract.View>
(), NewSubcontractInternalContract.Presenter {

    var subContractModel: SubContractModel = SubContractModel()

    /**
     * params goes to the model untouched; this listener uses the default constructor, whereas the
     * write calls in the other presenters pass true.
     */
    override fun newSubcontract(params: Map<String, Any>) {
        subContractModel.newSubcontract(params, object :OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onNewSubcontractSuccess()
            }

        })
    }
}
