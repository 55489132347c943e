/*
 * Lets a signed-in user set a new login password. The toolbar's right-hand complete button stays
 * disabled until all three password fields hold text. On tap it checks that the two new entries
 * match and that the format is valid, and then passes old and new password to
 * ChangePassWordPresenter. When the changeSuccess callback arrives, the saved login password is
 * blanked, the user is signed out and the app routes to login. A forgot-password link asks for
 * confirmation in a dialog, then opens the code-input screen with the user's mobile.
 */
package com.bravedex.management.view.setting

import android.graphics.Color
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.mvp.contract.ChangePassWordContract
import com.bravedex.management.mvp.presenter.ChangePassWordPresenter
import com.bravedex.management.utils.ValidateUtil
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.norbemex.baselibrary.utils.Preferences
import com.bravedex.management.view.dialog.DialogUtils
import kotlinx.android.synthetic.main.activity_change_pass_word.*

/**
 *
 *  mvp设置密码
 */
class ChangePassWordActivity : BaseActivity<ChangePassWordContract.View, ChangePassWordPresenter>(), ChangePassWordContract.View {
    private var mRightTv: TextView? = null

    override fun initPresenter(): ChangePassWordPresenter? {
        return ChangePassWordPresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_change_pass_word
    }

    override fun todo() {
        setToolbarTitle("设置登录密码")
        var userInfo = UserUtils.getInstance().userInfoFromLocal
        // Without local user info the screen keeps only its title, and no watcher or click
        // listener is attached.
        if (userInfo == null) {
            return
        }
        account.apply {
            text = "当前登录账号 ${userInfo.account}"
        }
        // The id belongs to the com.tencent.qcloud resource class, so the toolbar layout in use
        // must contain that view.
        mRightTv = findViewById(com.tencent.qcloud.R.id.toolbar_right_tv)
        // All three fields start empty, so the button starts disabled.
        setNextBt(false)

        //通过文本输入框
        oldPassword.addTextChangedListener(commonTextWatcher)
        // The same watcher is on all three fields, so any edit re-evaluates whether every field is
        // filled.
        newPassword.addTextChangedListener(commonTextWatcher)
        confirmPassword.addTextChangedListener(commonTextWatcher)
        forgetPassword.setOnClickListener {
            DialogUtils.getInstance().showWarningDialog(this, "提示", "可以通过短信验证重置密码，是否发送验证码到${
            UserUtils.getInstance().telephone}？",object :DialogUtils.DialogInterface{
                override fun onConfirm() {
                    // The route receives userInfo.mobile, while the dialog text shows UserUtils
                    // telephone, which is a separate field.
                    ARouter.getInstance().build("/App/InputCodeAct")
                            .withString("phone", userInfo.mobile)
                            .navigation()
                }
                override fun onCancel() {
                }

            })
        }


        // The match check runs before the format check, and the presenter is called only when both
        // pass.
        mRightTv?.setOnClickListener {
            if (newPassword.text != confirmPassword.text) {
                showToast(R.string.TwoPasswordEntriesAreInconsistent)
                return@setOnClickListener
            }
            if (!ValidateUtil.isPassWord(newPassword.text)) {
                showToast(R.string.password_format)
                return@setOnClickListener
            }
            var oldPassword = oldPassword.text
            var newPassword = newPassword.text
            // These locals shadow the view names and hold the field contents passed to the
            // presenter.
            presenter.changePassWord(oldPassword, newPassword)
        }
    }


    private val commonTextWatcher: TextWatcher = object : SimplifyTextWatcher() {
        override fun afterTextChanged(s: String) {
            setNextBt((!TextUtils.isEmpty(oldPassword.text)) && (!TextUtils.isEmpty(newPassword.text) && !TextUtils.isEmpty(confirmPassword.text)))
        }
    }

    /**
     * 设置下一步按钮状态
     */
    fun setNextBt(isEnabled: Boolean) {
        // A darker blue marks the enabled state and a pale blue the disabled one.
        val color: String = if (isEnabled) {
            "#42B0ED"
        } else {
            "#B6DEFB"
        }
        mRightTv?.let {
            it.text=getString(R.string.complete)
            it.visibility=View.VISIBLE
            it.setTextColor(Color.parseColor(color))
            it.setEnabled(isEnabled)
        }
    }

    override fun changeSuccess() {
        Preferences.getInstance().putString("login_password", "")
        UserUtils.getInstance().signOut()
        showToast("修改成功,请重新登录")
        ARouter.getInstance().build("/App/LoginAct").navigation()
        // Clears the remaining activity stack after login is requested, so back navigation cannot
        // return to signed-in screens.
        ActivityUtils.finishAllActivities()

    }

}
