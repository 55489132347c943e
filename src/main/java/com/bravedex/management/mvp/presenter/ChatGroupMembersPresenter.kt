/*
 * Loads the members of an IM chat group and disbands a group, both keyed by the same group string
 * and routed through IM_Model. Each request maps its success to a single view callback, and no
 * state is kept between calls.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.ChatGroupMembersContract
import com.bravedex.management.mvp.model.IM_Model
import com.bravedex.management.entity.ImGroupMemberEntity

class ChatGroupMembersPresenter : BasePresenter<ChatGroupMembersContract.View>(), ChatGroupMembersContract.Presenter {
    private var imModel = IM_Model()
    override fun getChatGroupMembers(group: String) {
        imModel.getChatGroupMembers(group, object : OnHttpEntitysListener<ImGroupMemberEntity>() {
            override fun onSucceed(tag: Any?, list: List<ImGroupMemberEntity>) {
                mView?.onShowChatGroupMembers(list)

            }
        })
    }

    /**
     * Disbanding does not refresh the member list; the view decides what to show after
     * onDisbandedSuccess.
     */
    override fun dissolutionGroup(group: String) {
        imModel.disbandChatGroup(group, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onDisbandedSuccess()
            }
        })
    }


}
