/*
 * Creates and updates acceptance reports through one AcceptanceReportModel instance, turning each
 * successful response into a view callback. Creation parses the reply into a VendorSimpleEntity so
 * that the new record's id can be handed back, while an update only needs the success signal.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.VendorSimpleEntity
import com.bravedex.management.mvp.contract.NewTaskAcceptanceReportContract
import com.bravedex.management.mvp.model.AcceptanceReportModel

class NewTaskAcceptanceReportPresenterImpl : BasePresenter<NewTaskAcceptanceReportContract.View>(), NewTaskAcceptanceReportContract.Presenter {

    var acceptanceReportModel: AcceptanceReportModel = AcceptanceReportModel()

    override fun newAcceptanceReport(params: Map<String, Any>) {
        acceptanceReportModel.newAcceptanceReport(params, object : OnHttpEntityListener<VendorSimpleEntity>(true) {
            override fun onSucceed(tag: Any?, bean: VendorSimpleEntity) {
                // The flag is always true here because only the success path is overridden, and
                // the id comes from the parsed reply.
                mView?.onResult(true, bean.id)
            }
        })
    }

    /**
     * The reply body of an update is discarded, so the view gets no refreshed data from this call.
     */
    override fun setAcceptanceReport(parms: Map<String, Any>) {
        acceptanceReportModel.setAcceptanceReport(parms, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onUpdateSuccess()
            }
        })
    }
}
