package com.bravedex.management.mvp.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.common.http.OnHttpResponseListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.mvp.contract.LoginContract
import com.bravedex.management.mvp.model.UModel
import com.solsaza.baselib.network.CommonResponse
import com.norbemex.baselibrary.bean.UserInfo
import com.norbemex.baselibrary.gson.GsonUtils

class LoginPresenter : BasePresenter<LoginContract.View>() , LoginContract.Presenter{

    val mUModel: UModel = UModel()

    override fun login(account: String, password: String) {
        mUModel.login(account,password,object : OnHttpResponseListener(true) {
            override fun onResponse(tag: Any?, response: CommonResponse) {
                val message = decode(response.body)
                if(message.code == -1){
                        ToastUtils.showShort("账号或密码不正确！")
                }else if(message.code == 0){
                        UserUtils.getInstance().saveLoginUserInfo(message.data)
                        val user = GsonUtils.fromJson(message.data,UserInfo::class.java)
                        // A parse that yields null shows the same wrong-credentials toast as code
                        // -1.
                        if (user == null){
                            ToastUtils.showShort("账号或密码不正确！")
                        }else{
                            // Only ownerType 0 or 1 may log in; e.g. ownerType 2 gets the
                            // not-a-company toast, and the view is never told.
                            if(user.ownerType==1||user.ownerType==0) {
                               if(user.copyright != 3){
                                   mView?.loginSuccess()
                                   // Warn when the account still uses the default password
                                   if ("<default-password>" == password){
                                       ToastUtils.showShort("您使用的是默认登录密码，为了系统安全，请您尽快修改!")
                                   }
                               }else{
                                   ToastUtils.showShort("您当前使用的版本已过期，请联系客服")
                                   // The order is: navigate to the login route, clear the user
                                   // session, then finish all activities.
                                   ARouter.getInstance().build("/App/LoginAct").navigation()
                                   UserUtils.getInstance().signOut()
                                   ActivityUtils.finishAllActivities()
                               }
                            }else{
                                ToastUtils.showShort("你不是装企，无法登录到装企端！")
                            }
                        }
                }
            }
        })
    }

}
