/*
 * Searches companies by keyword and offset through CustomerModel and hands the single CompanEntity
 * result to the view. The field is named companyModel but holds a CustomerModel.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CompanEntity
import com.bravedex.management.mvp.contract.JoinTheTeamContract
import com.bravedex.management.mvp.model.CustomerModel

class JoinTheTeamPresenter : BasePresenter<JoinTheTeamContract.View>(), JoinTheTeamContract.Presenter{

    var companyModel = CustomerModel()

    override fun getCompany(offset: Int, key: String) {
        companyModel.getCompany(offset, key, object : OnHttpEntityListener<CompanEntity>(){

            override fun onSucceed(tag: Any?, bean: CompanEntity) {
                mView?.onShowData(bean)
            }
        })
    }
}
