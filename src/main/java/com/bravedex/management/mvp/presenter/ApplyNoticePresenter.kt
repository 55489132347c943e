/*
 * Sends a new notice application through ApplyModel but reads its details through
 * NotificationModel, so creation and lookup go to two different models. Each method is one request
 * whose success callback makes a single view call.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CompanyMessageEntity
import com.bravedex.management.mvp.contract.ApplyNoticeContract
import com.bravedex.management.mvp.model.ApplyModel
import com.bravedex.management.mvp.model.NotificationModel

class ApplyNoticePresenter :BasePresenter<ApplyNoticeContract.View>(), ApplyNoticeContract.Presenter{
    private var applyModel = ApplyModel()
    private var notificationModel = NotificationModel()


    override fun applyMessage(params: MutableMap<String, Any>) {
        applyModel.newApplyMessage(params,object :OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {

                mView?.applySuccess()
            }
        })
    }

    override fun getApplyDetail(id: Int) {
        // Details are read as a CompanyMessageEntity from NotificationModel.getMessage, not from
        // ApplyModel as the other lookups in these presenters are.
        notificationModel.getMessage(id,true,object:OnHttpEntityListener<CompanyMessageEntity>(){
            override fun onSucceed(tag: Any?, bean: CompanyMessageEntity) {

                mView?.showApplyDetail(bean)
            }
        })
    }
}
