/*
 * Loads one user's details through UModel and sends invitation or resignation requests through
 * DepartmentModel for the same screen. Each call is a single request; the detail call passes the
 * UserEntity to the view, while the two actions only signal success.
 */
package com.bravedex.management.mvp.presenter

import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.contract.MemberDeatilContract
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.mvp.model.UModel

class MemberDetailPresenterImpl : BasePresenter<MemberDeatilContract.View>() , MemberDeatilContract.Presenter{

    var uModel = UModel()
    var departmentModel = DepartmentModel()

    /**
     * 获取详情
     */
    override fun getDeatil(id: Int) {
        uModel.getUser(id,object : OnHttpEntityListener<UserEntity>(){
            override fun onSucceed(tag: Any?, bean: UserEntity) {
                mView?.onShowDeatil(bean)
            }
        })
    }

    /**
     * 邀请成员
     */
    override fun sendInvitation(user: Int) {
        // sendInvitation and memberResignation both take the user id as an Int and forward it
        // unchanged.
        departmentModel.sendInvitation(user,object : OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                mView?.onSendSuccess()
            }
        })
    }

    /**
     * 成员离职
     */
    override fun memberResignation(user: Int) {
        departmentModel.resign(user,object : OnHttpSuccessListener(true){
            // This override declares data as String?, unlike the invitation callback; the value is
            // not used in either.
            override fun onSuccess(tag: Any?, data: String?) {
                // Resignation success is reported through onOperationSuccess rather than a
                // resignation-specific view method.
                mView?.onOperationSuccess()
            }
        })
    }
}
