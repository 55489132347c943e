/*
 * Loads one page of company messages for the company-post screen: getMessages passes the offset to
 * NotificationModel and, when the request succeeds, hands the returned list straight to the
 * attached view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.CompanyPostContract
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.entity.CompanyMessageEntity

class CompanyPostPresenterImpl: BasePresenter<CompanyPostContract.View>(), CompanyPostContract.Presenter {

    private var notificationModel: NotificationModel = NotificationModel()

    override fun getMessages(offset: Int) {
        notificationModel.getMessages(offset, object : OnHttpEntitysListener<CompanyMessageEntity>() {

            // Only success is overridden, so the view gets no list for other outcomes; if mView is
            // null when the reply arrives, the list is dropped.
            override fun onSucceed(tag: Any?, list: List<CompanyMessageEntity>) {
                mView?.onShowMessages(list)
            }

        })
    }
}
