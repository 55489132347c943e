/*
 * First step of an SMS password reset. The screen reads the phone from the phone extra, asks
 * VerificationCodePresenter to send a code at once, and shows a hint with the number highlighted.
 * Tapping next checks only that the code has four characters, then forwards mobile and code to
 * /App/UpdatePassWord; the code is not checked against the server in this class. The two contract
 * callbacks only show toasts.
 */
package com.bravedex.management.view.setting

import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.mvp.contract.VerificationCodeContract
import com.bravedex.management.mvp.presenter.VerificationCodePresenter
import kotlinx.android.synthetic.main.activity_input_mobile_verification_code.*

class InputMobileVerificationCodeActivity : BaseActivity<VerificationCodeContract.View, VerificationCodePresenter>(), VerificationCodeContract.View {
    override fun initPresenter(): VerificationCodePresenter? {
        return VerificationCodePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_input_mobile_verification_code
    }

    /**
     * 手机号
     */
    private var param_phone = ""

    /**
     * 验证码
     */
    private var param_code = ""
    override fun todo() {
        setToolbarTitle("输入验证码")
        // A missing extra becomes an empty string, and sendCode is still called with it.
        param_phone = intent.getStringExtra("phone") ?: ""
        // The SMS is requested as soon as the screen is set up, without a user tap.
        sendCode(param_phone)
        SpanUtils.with(hint_text)
                .append("我们已向")
                .append(param_phone).setForegroundColor(ContextCompat.getColor(this, R.color.color_42b0ed))
                .append("发送验证码短信请查看短信并输入验证码")
                .create()
        btn_next.setOnClickListener {
            param_code = et_code.text.toString()
            // For example, 123 or 12345 are rejected and 1234 passes; in this code only the length
            // is checked.
            if (param_code.length != 4) {
                showToast("验证码位数不正确！")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/App/UpdatePassWord")
                    .withString("mobile", param_phone)
                    .withString("code", param_code)
                    .navigation()
        }
    }

    /**
     * 发送验证码
     */
    fun sendCode(mobile: String) {
        presenter.sendSms(mobile)
    }

    /**
     * 验证码发送成功
     */
    override fun sendCodeSuccess() {
        showToast("发送成功")
    }

    /**
     * 验证成功
     */
    override fun verificationSuccess() {
        showToast("验证成功")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isHideInput(): Boolean {
        return false
    }
}
