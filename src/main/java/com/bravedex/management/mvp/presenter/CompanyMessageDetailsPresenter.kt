/*
 * Shows one company message and lets the user act on its workflow. getMessage loads a
 * CompanyMessageEntity through NotificationModel, and approveWorkflow sends an approval through
 * ApplyModel. The two models work independently, and approving does not reload the message.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CompanyMessageEntity
import com.bravedex.management.mvp.contract.CompanyMessageDetailsContract
import com.bravedex.management.mvp.model.ApplyModel
import com.bravedex.management.mvp.model.NotificationModel

class CompanyMessageDetailsPresenter : BasePresenter<CompanyMessageDetailsContract.View>(),
    CompanyMessageDetailsContract.Presenter {
    private var applyModel = ApplyModel()
    private var notificationModel = NotificationModel()

    override fun getMessage(id: Int, step: Boolean) {
        notificationModel.getMessage(id, step, object : OnHttpEntityListener<CompanyMessageEntity>() {
            override fun onSucceed(tag: Any?, bean: CompanyMessageEntity) {
                mView?.showMessage(bean)
            }
        })
    }

    /**
     * All five arguments are forwarded unchanged. Unlike most success listeners in these
     * presenters, this one is built without the true flag.
     */
    override fun approveWorkflow(workflow: Int, formType: Int, event: Int, reject: Int, comment: String) {
        applyModel.approval(workflow, formType, event, reject, comment, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.approveSuccess()
            }
        })
    }


}
