/*
 * Collects a company's name, short name, contact, mobile number, password and SMS code, and passes
 * them to the presenter to register an enterprise account. Every text change re-reads all six
 * inputs through getEtText. The register button is enabled only when none of them is empty. An
 * 11-character phone number also makes the presenter check whether the number is already taken,
 * and a taken number is cleared from the field. On a register tap, verification must run first,
 * because it rebuilds the params map that onClick then passes to the presenter.
 */
package com.bravedex.management.view.register

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.mvp.contract.RegisteredEnterpriseContract
import com.bravedex.management.mvp.presenter.RegisteredEnterprisePresenter
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.ValidateUtil
import com.bravedex.management.view.user.LoginActivity
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_register_enterprise.*

class RegisterEnterpriseActivity : BaseActivity<RegisteredEnterpriseContract.View, RegisteredEnterprisePresenter>(), RegisteredEnterpriseContract.View, View.OnClickListener {

    // Request body for the presenter. It is replaced only when verification passes every check, so
    // it stays empty until the first successful validation.
    private var params: Map<String, Any> = mutableMapOf()
    // These are snapshots of the input fields, refreshed by getEtText and read by verification and
    // regiesterChage. Only the company name is trimmed; the other fields keep any surrounding
    // whitespace.
    private var params_name: String = ""
    private var params_alias: String = ""
    private var params_contactor: String = ""
    private var params_telephone: String = ""
    private var params_token: String = ""
    private var params_code: String = ""

    override fun setLayID(): Int {
        return R.layout.activity_register_enterprise
    }



    // All listeners and spans are set up through initView from here.
    override fun todo() {
        initView()

    }

    //获取输入框信息
    private fun getEtText(){
        //公司名称
        params_name = et_name.text.toString().trim()
        //简称
        params_alias= et_alias.text.toString()
        //联系人
        params_contactor= et_contactor.text.toString()
        //联系手机电话
        params_telephone= et_phone.text.toString()
        //密码
        params_token= et_password.text.toString()
        //验证码
        params_code= et_code.text.toString()
    }

    override fun initPresenter(): RegisteredEnterprisePresenter {
        return RegisteredEnterprisePresenter()
    }

    fun initView() {

        // Send-code taps are handled in onClick. The countdown set below lasts 1000 * 2 * 60 =
        // 120000 ms, which is two minutes.
        sendCode.setOnClickListener(this)
        //设置倒计时时长
        sendCode.setCountDownMillis((1000 * 2 * 60).toLong())
        sendCode.setCountDownColor(R.color.common_white, R.color.common_white)
        btn_register.setOnClickListener(this)
        personal.setOnClickListener(this)
        // The phone field also triggers the existence check, but only at exactly 11 characters.
        // Typing a 12th character does not trigger it again. The button state is refreshed on
        // every change.
        et_phone.addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                if(s.length==11){
                    presenter.isMobileExisted(s)
                }
                regiesterChage()
            }
        })
        // The other five fields only re-evaluate the register button through the shared watcher.
        et_name.addTextChangedListener(textWatcher)
        et_alias.addTextChangedListener(textWatcher)
        et_contactor.addTextChangedListener(textWatcher)
        et_password.addTextChangedListener(textWatcher)
        et_code.addTextChangedListener(textWatcher)
        //不同颜色字体设置
        SpanUtils.with(login).append("已有账号？")
                .append("登录")
                .setForegroundColor(Color.parseColor("#42B0ED"))
                .setClickSpan(object : ClickableSpan() {
                    // LoginActivity is started first, then every open activity is finished through
                    // ActivityUtils.
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@RegisterEnterpriseActivity, LoginActivity::class.java))
                        ActivityUtils.finishAllActivities()
                    }


                }).create()
    }

    // On success this shows a toast, opens login and closes only this screen.
    override fun onRegistrationSuccess() {
        ToastUtils.showShort(R.string.registered_successfully)

        startActivity(Intent(this, LoginActivity::class.java))

        finish()
    }

    // Clearing the field fires the phone watcher with an empty string, which disables the register
    // button again.
    override fun onIsMobileExisted(isExist: Boolean) {
        if(isExist){
            et_phone.setText("")
        }
    }

    // This undoes what the sendCode tap did: it stops the countdown, restores the label and makes
    // the button tappable again.
    override fun onSendCodeFailure() {
        ToastUtils.showShort(R.string.failed_to_send_verification_code)
        sendCode.text = getString(R.string.send_Code)
        sendCode.onStop()
        sendCode.setUsable(true)
    }

    override fun onRegistrationFailed() {
    }

//文本检测器
    private val textWatcher = object : SimplifyTextWatcher() {
        // Every change re-reads all fields, so the button always reflects the full form and not
        // just the edited field.
        override fun afterTextChanged(s: String) {
            regiesterChage()


        }

    }


    override fun onClick(v: View) {
        when (v.id) {
            // verification both validates the fields and rebuilds params, so it must run before
            // the presenter call.
            R.id.btn_register -> if (verification() && params != null) {
                presenter.registeredEnterprise(params)
            }
            //个人注册
            R.id.personal -> {
                startActivity(Intent(this, RegisterPersonalActivity::class.java))
                finish()
            }
            // Only emptiness is checked here; the phone format is validated later, in
            // verification. The countdown starts and the button is disabled before the request
            // goes out.
            R.id.sendCode -> {
                params_telephone = et_phone.text.toString()
                if (!TextUtils.isEmpty(params_telephone)) {
                    sendCode.start()
                    sendCode.setUsable(false)
                    sendCode(params_telephone)
                } else {
                    ToastUtils.showShort(R.string.mobile_number_is_empty)
                }
            }
        }
    }

    private fun sendCode(mobile: String) {
        if (presenter != null) {
            presenter.sendCode(mobile)
        }
    }

    /**
     * 输入验证
     */
    fun verification(): Boolean {

        // The checks run in field order and stop at the first failure, showing one toast. For
        // example, with a filled name but an empty alias, only the abbreviation message appears.
        getEtText()
        //公司名称为空
        if (TextUtils.isEmpty(params_name)) {
            showToast(getString(R.string.the_company_name_is_empty))
            return false
        }

        //公司简称为空
        if (TextUtils.isEmpty(params_alias)) {
            showToast(getString(R.string.business_abbreviation_is_empty))
            return false
        }


        //联系人为空
        if (TextUtils.isEmpty(params_contactor)) {
            showToast(getString(R.string.contact_is_empty))
            return false
        }
        //联系电话为空
        if (TextUtils.isEmpty(params_telephone)) {
            showToast(getString(R.string.contact_phone_number_is_empty))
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

        // This map is built only after every check has passed. The phone goes under "telephone",
        // the password under "token" and the SMS code under "vcode".
        params = CommonParams.getInstance()
                .add("users", "3")
                .add("name",params_name)
                .add("alias",params_alias)
                .add("contactor",params_contactor)
                .add("telephone",params_telephone)
                .add("token",params_token)
                .add("vcode",params_code)
                .add("type",1)
                .build()
        return true
    }
    // The register button is enabled only when isEmpty is false for all six snapshots. Any empty
    // field swaps in the disabled background and grey text.
    private fun regiesterChage(){
        getEtText()
        if (isEmpty(params_name) || isEmpty(params_alias) || isEmpty(params_contactor)|| isEmpty(params_telephone)|| isEmpty(params_token)|| isEmpty(params_code)) {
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
