/*
 * Changes the password through an old, new and confirm form. On the button tap, check copies the
 * three fields into the param fields and rejects differing new entries with a toast. Only when it
 * returns true does setPassWord send old and new password through UModel.changePwd, closing the
 * screen on success. The send-code button only gets a countdown length and colors here.
 */
package com.bravedex.management.view.setting

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.mvp.model.UModel
import kotlinx.android.synthetic.main.activity_change_psw.*

/**
 * 修改密码
 */
class ChangePswActivity : BaseActivity<Any?, BasePresenter<Any?>>() {

    /**
     *原始密码
     */
    private var param_old_password: String = ""

    /**
     *新密码
     */
    private var param_new_password: String = ""

    /**
     *确认新密码
     */
    private var param_confirm_password: String = ""

    /**
     *手机号
     */
    private var param_phone: String = ""

    override fun setLayID(): Int {
        return R.layout.activity_change_psw
    }

    override fun initPresenter(): BasePresenter<Any?>? {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.changePassword))

        param_phone = UserUtils.getInstance().loginUserInfo?.mobile ?: ""

        // 60000 ms gives a 60-second countdown.
        send_code_btn.setCountDownMillis(60000)
        send_code_btn.setCountDownColor(R.color.common_white, R.color.common_white)

        btn_change_pwd.setOnClickListener {
            if (check())
                setPassWord()

        }

    }

    /**
     * 重置密码
     */
    private fun setPassWord() {
        // Only the success callback is overridden here: it shows a toast and finishes the
        // activity.
        UModel().changePwd(param_old_password,param_new_password,object:OnHttpSuccessListener(){
            override fun onSuccess(tag: Any?, data: String) {
                showToast(getString(R.string.password_reset_complete))
                finish()
            }
        })
    }
    /**
     * 数据校验
     */
    internal fun check(): Boolean {
        // check fills the param fields that setPassWord reads, so check must run first. Empty
        // fields still pass when both new entries are empty.
        param_old_password= old_password.text.toString()

        param_new_password = newPassword.text.toString()

        param_confirm_password = confirm_password.text.toString()

        //两次密码判断
        if (param_new_password != param_confirm_password) {
            showToast(getString(R.string.new_password_is_entered_twice_inconsistent))
            return false
        }
        return true

    }



}
