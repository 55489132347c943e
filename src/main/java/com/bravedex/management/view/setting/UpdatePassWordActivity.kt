/*
 * Sets a new password for the current account, using a verification code and mobile number passed
 * in through the intent. Both password fields share one watcher, which enables the toolbar's
 * complete button only when both fields are non-empty. Tapping the button checks that the two
 * entries match and follow the password rule, then calls resetPassword. On success the saved
 * password is cleared, the user is signed out and the app restarts at login.
 */
package com.bravedex.management.view.setting

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.mvp.model.UModel
import com.bravedex.management.utils.ValidateUtil
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.norbemex.baselibrary.utils.Preferences

class UpdatePassWordActivity : BaseActivity<Any, BasePresenter<Any>>() {


    /**
     * Verification code from the intent extra "code"; kept as a public field so the injector can
     * assign it directly.
     */
    @JvmField
    var param_vcode: String? = ""

    /**
     * Mobile number from the intent extra "mobile", assigned the same way.
     */
    @JvmField
    var param_mobile: String? = ""

    private var mRightTv: TextView? = null


    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("输入新密码")
        initView()
    }

    private fun initView() {
        // Without a locally stored user this returns before the button and the watchers are set
        // up, so the complete action is never wired.
        val userInfo = UserUtils.getInstance().userInfoFromLocal ?: return
        findViewById<TextView>(R.id.account).text = "当前登录账号 "+userInfo.account

        mRightTv = findViewById<TextView>(com.tencent.qcloud.R.id.toolbar_right_tv)
        mRightTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The match check runs before the format check, so two different entries get the
                // mismatch toast even if neither is valid.
                if (findViewById<ItemViewGroup>(R.id.newPassword).getText()
                    != findViewById<ItemViewGroup>(R.id.confirmPassword).getText()
                ) {
                    showToast(R.string.TwoPasswordEntriesAreInconsistent)
                    return
                }

                if(!ValidateUtil.isPassWord(findViewById<ItemViewGroup>(R.id.newPassword).getText())){
                    showToast(R.string.password_format)
                    return
                }

                val model = UModel()
                // Null params are sent as empty strings instead of blocking the request.
                model.resetPassword(
                    param_vcode ?: "",param_mobile ?: "",
                    findViewById<ItemViewGroup>(R.id.newPassword).getText().toString(), object :OnHttpSuccessListener(true){
                        override fun onSuccess(tag: Any?, data: String?) {
                            changeSuccess()
                        }
                    }
                )

            }
        })

        setNextBt(false)
        findViewById<ItemViewGroup>(R.id.newPassword)
            .addTextChangedListener(commonTextWatcher)
        findViewById<ItemViewGroup>(R.id.confirmPassword)
            .addTextChangedListener(commonTextWatcher)
    }

    /**
     * Property initializers run when the activity is constructed, so this watcher already exists
     * when initView attaches it, even though it is declared below.
     */
    private val commonTextWatcher: SimplifyTextWatcher = object : SimplifyTextWatcher() {
        override fun afterTextChanged(s: String) {
            var enable: Boolean
            // Reads both fields rather than just s, because a change in either field can complete
            // or break the pair.
            enable = !TextUtils.isEmpty(findViewById<ItemViewGroup>(R.id.newPassword)
                .getText()) && !TextUtils.isEmpty(findViewById<ItemViewGroup>(R.id.confirmPassword).getText())
            setNextBt(enable)
        }
    }

    fun setNextBt(isEnabled: Boolean) {
        // The enabled and disabled states differ only in colour and in setEnabled; the text and
        // visibility are set again on every call.
        val backColor = if (isEnabled) "#42B0ED" else "#B6DEFB"
        mRightTv?.let {
            it.setText(getString(R.string.complete))
            it.setVisibility(View.VISIBLE)
            it.setTextColor(Color.parseColor(backColor))
            it.setEnabled(isEnabled)
        }
    }


    fun changeSuccess() {
        Preferences.getInstance().putString("login_password", "")
        showToast("修改成功,请重新登录")
        UserUtils.getInstance().signOut()
        ARouter.getInstance()
            .build("/App/LoginAct").navigation()
        ActivityUtils.finishAllActivities()
    }

    override fun setLayID(): Int {
        return R.layout.activity_update_pass_word
    }
}
