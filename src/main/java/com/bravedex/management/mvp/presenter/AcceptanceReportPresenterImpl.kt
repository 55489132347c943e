/*
 * Drives the acceptance-report list screen: getAcceptanceReports fetches the reports of a contract
 * for an owner and hands them to onShowRepor, and removeAcceptanceReport deletes one by id and
 * reports onRemoveSuccess.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.mvp.contract.AcceptanceReportContract
import com.bravedex.management.mvp.model.AcceptanceReportModel

class AcceptanceReportPresenterImpl : BasePresenter<AcceptanceReportContract.View>(), AcceptanceReportContract.Presenter {

    private var acceptanceReportModel = AcceptanceReportModel()

    override fun getAcceptanceReports(contract: Int, owner: Int) {
        acceptanceReportModel.getAcceptanceReports(contract, owner, object : OnHttpEntitysListener<AcceptanceReportEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<AcceptanceReportEntity>) {
                mView?.onShowRepor(list)
            }
        })
    }

    /**
     * The list is not reloaded here after a delete; refreshing is left to the view, for example by
     * calling getAcceptanceReports again from onRemoveSuccess.
     */
    override fun removeAcceptanceReport(id: Int) {
        acceptanceReportModel.removeAcceptanceReport(id, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onRemoveSuccess()
            }

        })
    }

}
