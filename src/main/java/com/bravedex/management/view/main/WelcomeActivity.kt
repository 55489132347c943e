/*
 * Shows a startup screen that hides the navigation bar, makes sure the privacy dialog has been
 * accepted, and after a two-second delay opens the main screen or the login screen based on a
 * stored login flag. checkPrivacyPolicy either shows PrivacyPolicyDialogFragment and waits for
 * onAgree, or continues at once when "privacy_policy" is already true. Both paths end in
 * initViews, which schedules toNextActivity, while rejecting the dialog leaves this screen open
 * with nothing scheduled.
 */
package com.bravedex.management.view.main

import android.content.Intent
import android.os.Handler
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.norbemex.baselibrary.utils.Preferences
import com.bravedex.management.view.dialog.PrivacyPolicyDialogFragment
import com.bravedex.management.view.user.LoginActivity
import com.bravedex.management.view.user.MainActivity

// 启动页
class WelcomeActivity : BaseActivity<Any, BasePresenter<Any>>() {

    private var isFirst = false
    private var isLogin = false

    override fun setLayID(): Int {
        return 0
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        // 沉浸模式，隐藏导航栏
        window.attributes.apply {
            // Immersive mode with a hidden navigation bar keeps the bar hidden until the user
            // swipes in from the screen edge.
            systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }.let(window::setAttributes)

        isFirst = Preferences.getInstance().getBoolean("first_in", true)
        // 判断用户是否第一次进来要显示隐私协议
        checkPrivacyPolicy()
    }

    private fun checkPrivacyPolicy() {
        // This flag is read through SPUtils while "login_flag" is read through Preferences, and
        // nothing in this file writes "privacy_policy".
        if (!SPUtils.getInstance().getBoolean("privacy_policy", false)) {
            val dialog = PrivacyPolicyDialogFragment()
            dialog.show(supportFragmentManager, "")
            dialog.setOnButtonClickListener(object : PrivacyPolicyDialogFragment.OnButtonClickListener {
                override fun onAgree() {
                    initViews()
                }

                override fun onReject() {
                }
            })
        } else {
            initViews()
        }
    }

    private fun initViews() {
        // The Handler binds to the calling thread's looper, here the main thread, so
        // toNextActivity runs there 2000 ms later.
        Handler().postDelayed({
            toNextActivity()
        }, 2000)
    }

    /*
     * 决定跳转页面
     */
    private fun toNextActivity() {
        isLogin = Preferences.getInstance().getBoolean("login_flag", false)
        if (isLogin) {
            //start主页面
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            //start登录页
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // finish removes the startup screen from the back stack, so pressing Back on the next
        // screen does not return here.
        finish()
    }
}
