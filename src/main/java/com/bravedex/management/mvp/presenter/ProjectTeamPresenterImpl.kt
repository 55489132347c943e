/*
 * Changes team roles and adds members for one project contract through ContractModel, reporting
 * each success to the view.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ProjectTeamContract
import com.bravedex.management.mvp.model.ContractModel

class ProjectTeamPresenterImpl : BasePresenter<ProjectTeamContract.View>(), ProjectTeamContract.Presenter {
    var model = ContractModel()
    /**
     * Here one member receives a roles string, whereas joinTeam does the reverse, with one role id
     * for a members string.
     */
    override fun setTeamRole(contract: Int, roles: String, member: Int) {
        val httpListener = object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onChanageSuccess()
            }
        }
        model.setProjectTeam(contract,roles,member,httpListener)
    }

    override fun joinTeam(contract: Int, role: Int, members: String) {
        val httpListener = object : OnHttpSuccessListener(true){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onAddMemberSuccess()
            }
        }
        // The fourth argument is always 0 when called from this presenter.
        model.JoinProjectTeam(contract,role,members,0,httpListener)
    }
}
