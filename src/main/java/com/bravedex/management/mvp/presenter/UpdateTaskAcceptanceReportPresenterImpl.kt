/*
 * Submits an acceptance report through AcceptanceReportModel and tells the view when the save
 * succeeds.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.UpdateTaskAcceptanceReportContract
import com.bravedex.management.mvp.model.AcceptanceReportModel

class UpdateTaskAcceptanceReportPresenterImpl : BasePresenter<UpdateTaskAcceptanceReportContract.View>()
        , UpdateTaskAcceptanceReportContract.Presenter {

    var acceptanceReportModel: AcceptanceReportModel = AcceptanceReportModel()

    override fun setAcceptanceReport(parms: Map<String, Any>) {
        // The parameter map is passed through unchanged and the listener is constructed with true;
        // the response body is not read, and only a successful response triggers onUpdateSuccess.
        acceptanceReportModel.setAcceptanceReport(parms, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onUpdateSuccess()
            }
        })
    }

}
