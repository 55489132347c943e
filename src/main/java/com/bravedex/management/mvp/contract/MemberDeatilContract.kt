/*
 * The presenter loads a member by id, or sends an invitation or records a resignation for a user
 * id. The view shows the UserEntity or confirms the action.
 */
package com.bravedex.management.mvp.contract

import com.bravedex.management.common.bean.UserEntity

interface MemberDeatilContract {

    interface View{
        fun onShowDeatil(userEntity:UserEntity)
        fun onSendSuccess()
        fun onOperationSuccess()
    }

    interface Presenter{
        fun getDeatil(id:Int)
        fun sendInvitation(user:Int)
        fun memberResignation(user:Int)
    }
}
