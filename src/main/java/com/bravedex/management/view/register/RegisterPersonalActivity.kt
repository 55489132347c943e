/*
 * Collects a person's name, mobile number, password and SMS code, and passes them to the presenter
 * to register a personal account. It also links to enterprise registration, to login and to a
 * trial-application route. Each text change re-reads the four inputs through getEtText, and the
 * register button is enabled only when none of them is empty. A phone number of exactly 11
 * characters makes the presenter check whether it is taken, and a taken number is cleared. On a
 * register tap, verification validates the fields in order and rebuilds params before onClick
 * hands the map to the presenter.
 */
package com.bravedex.management.view.register

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.mvp.contract.RegisterPersonalContract
import com.bravedex.management.mvp.presenter.RegisterPersonalPresenter
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.ValidateUtil
import com.bravedex.management.view.user.LoginActivity
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_register_personal.*

class RegisterPersonalActivity : BaseActivity<RegisterPersonalContract.View, RegisterPersonalPresenter>(), RegisterPersonalContract.View, View.OnClickListener {
    // These are untrimmed snapshots of the four fields, refreshed by getEtText before each button
    // update and each validation.
    private var params_name: String = ""
    private var params_code: String = ""
    private var params_telephone: String = ""
    private var params_token: String = ""
    // Replaced only when verification passes every check.
    private var params: Map<String, Any> = mutableMapOf()

    override fun setLayID(): Int {
        return R.layout.activity_register_personal
    }
    // Tapping the agreement text only shows a toast.
    var TextClick: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            //点击了协议
            ToastUtils.showShort(R.string.userAgreementNotDefined)

        }

        // Only the colour is set and super is not called, so the link is drawn without the default
        // underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this@RegisterPersonalActivity, R.color.blue_00b3f4)
        }
    }

    // The agreement string must be at least 10 characters long. Both spans cover index 10 to the
    // end, and setSpan throws if the start is past the end.
    override fun todo() {

        //同意注册协议
        val spannable = SpannableStringBuilder(getString(R.string.consent_agreement))
        // LinkMovementMethod is what routes taps on tv_protocol to the ClickableSpan.
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()

        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#42B0ED")), 10, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //配置前景颜色和点击效果
        spannable.setSpan(TextClick, 10, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_protocol.text = spannable
        // A highlight colour of 0 is fully transparent, so pressing the link shows no background
        // flash.
        tv_protocol.highlightColor = 0
        initView()
        // initView runs before this trial-application link is built.
        SpanUtils.with(tv_trial_apply)
                .append("无企业账号？")
                .append("试用申请")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_42b0ed))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the trial-application screen through the ARouter path; this screen
                        // stays open.
                        ARouter.getInstance().build("/App/ApplyForTrial").navigation()
                        tv_protocol.highlightColor =ContextCompat.getColor(this@RegisterPersonalActivity,android.R.color.transparent)
                    }


                    // super applies the default link style, including the underline, and the
                    // colour is then overridden.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color=ContextCompat.getColor(this@RegisterPersonalActivity, R.color.color_42b0ed)
                    }
                }).create()
    }

    override fun initPresenter(): RegisterPersonalPresenter {
        return RegisterPersonalPresenter()
    }

    // Unlike the enterprise screen, success only closes this screen and opens nothing new.
    override fun onRegistrationSuccess() {
        ToastUtils.showShort(R.string.registered_successfully)

        finish()
    }

    // Clearing the field re-fires the phone watcher with an empty string, which disables the
    // register button.
    override fun onIsMobileExisted(isExist: Boolean) {
        if(isExist){
            et_phone.setText("")
        }
    }

    // This reverses the sendCode tap: it stops the countdown and re-enables the button. Unlike the
    // enterprise screen, the label is not reset here.
    override fun onSendCodeFailure() {
        ToastUtils.showShort(R.string.sms_failed_to_send)
        sendCode.onStop()
        sendCode.setUsable(true)
    }

    override fun onRegistrationFailed() {
    }

    // Countdown length is 1000 * 2 * 60 = 120000 ms, which is two minutes. Taps on sendCode,
    // register, login and enterprise all go to onClick.
    fun initView() {

        sendCode.setOnClickListener(this)
        //设置倒计时时长
        sendCode.setCountDownMillis((1000 * 2 * 60).toLong())
        sendCode.setCountDownColor(R.color.common_white, R.color.common_white)
        btn_register.setOnClickListener(this)
        // login gets both a click listener here and a click span below; the span cancels the pending view click.
        login.setOnClickListener(this)
        enterprise.setOnClickListener(this)
        // The existence check fires only at exactly 11 characters, while the button state
        // refreshes on every change.
        et_phone.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                if(s.length==11){
                    presenter.isMobileExisted(s)
                }
                regiesterChage()
            }
        })
        // The other three fields only re-evaluate the button.
        et_name.addTextChangedListener(textWatcher)
        et_password.addTextChangedListener(textWatcher)
        et_code.addTextChangedListener(textWatcher)
        //不同颜色字体设置
        SpanUtils.with(login).append("已有账号？")
                .append("登录")
                .setForegroundColor(Color.parseColor("#42B0ED"))
                .setClickSpan(object : ClickableSpan() {
                    // After cancelling the view click, this opens LoginActivity and then finishes
                    // every open activity through ActivityUtils.
                    override fun onClick(widget: View) {
                        widget.cancelPendingInputEvents()
                        startActivity(Intent(this@RegisterPersonalActivity, LoginActivity::class.java))
                        ActivityUtils.finishAllActivities()
                    }


                }).create()
    }


    // A single shared instance is used for name, password and code; each change re-reads all four
    // fields.
    val textWatcher: SimplifyTextWatcher = object : SimplifyTextWatcher() {
        override fun afterTextChanged(s: String) {
            regiesterChage()


        }

    }

    /**
     * 输入验证
     */
    fun verification(): Boolean {

        // Checks stop at the first failure. For example, a name that passes isName paired with an
        // empty phone shows only the empty-number toast.
        getEtText()
        if (TextUtils.isEmpty(params_name)) {
            showToast(getString(R.string.name_is_empty))
            return false
        }

        //姓名格式是否正确
        if (!ValidateUtil.isName(params_name)) {
            showToast(getString(R.string.name_format))
            return false
        }

        //手机号为空
        if (TextUtils.isEmpty(params_telephone)) {
            showToast(getString(R.string.mobile_number_is_empty))
            return false
        }

        //手机号格式是否正确
        if (!RegexUtils.isMobileExact(params_telephone)) {
            showToast(getString(R.string.phone_number_does_not_exist))
            return false
        }
        //密码为空
        if (TextUtils.isEmpty(params_token)) {
            showToast(getString(R.string.password_can_not_be_blank))
            return false
        }

        //密码输入是否正确
        if (!ValidateUtil.isPassWord(params_token)) {
            showToast(getString(R.string.password_format))
            return false
        }

        //验证码为空
        if (TextUtils.isEmpty(params_code)) {
            showToast(getString(R.string.verification_code_must_be_filled))
            return false
        }



        // The phone goes under "mobile" here, whereas the enterprise form uses "telephone". No
        // alias or contact is sent.
        params = CommonParams.getInstance()
                .add("users", "3")
                .add("name", params_name)

                .add("mobile", params_telephone)
                .add("token", params_token)
                .add("vcode", params_code)
                .add("type", 1)
                .build()


        return true
    }

    // The first branch registers only after verification passes, because verification is what
    // fills params.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_register -> {
                if (verification() && params != null) {
                    if (presenter != null) {
                        presenter.registerPersonal(params)
                    }

                }

            }
            // Switching to the enterprise form closes this screen, so back navigation does not
            // return here.
            R.id.enterprise -> {
                startActivity(Intent(this, RegisterEnterpriseActivity::class.java))
                finish()

            }
            // The view-level login path closes only this screen, while the span path finishes all
            // activities.
            R.id.login -> {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }

            // Only emptiness is checked before sending; the phone format is validated later, in
            // verification. The countdown and disabling happen before the request.
            R.id.sendCode -> {
                params_telephone = et_phone.text.toString()
                if (!TextUtils.isEmpty(params_telephone)) {
                    sendCode.start()
                    sendCode.setUsable(false)
                    sendCode(params_telephone)
                } else {
                    ToastUtils.showShort(getString(R.string.mobile_number_is_empty))
                }
            }
        }
    }

    // Reads the fields as typed without trimming, so a value of only spaces is not empty here.
    fun getEtText() {
        //姓名
        params_name = et_name.getText().toString()
        //手机号
        params_telephone = et_phone.getText().toString()

        //密码
        params_token = et_password.getText().toString()

        //验证码
        params_code = et_code.getText().toString()
    }

    private fun sendCode(mobile: String) {
        if (presenter != null) {
            presenter.sendCode(mobile)
        }
    }
    // The button is enabled only when isEmpty is false for all four snapshots.
    private fun regiesterChage(){
        getEtText()
        if (isEmpty(params_name) || isEmpty(params_telephone) || isEmpty(params_token) || isEmpty(params_code)) {
            btn_register.setBackgroundResource(R.drawable.btn_login_disabled)
            btn_register.setTextColor(ContextCompat.getColor(this, R.color.text_color_black6))
            btn_register.isEnabled=false

        } else {
            btn_register.setBackgroundResource(R.drawable.btn_next_bg)
            btn_register.isEnabled=true
            btn_register.setTextColor(ContextCompat.getColor(this, R.color.common_white))

        }

    }
}
