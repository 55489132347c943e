/*
 * Login screen that collects an account and password, enables the login button only when both are
 * filled, and hands the pair to LoginPresenter. The text watchers are the only path by which
 * params_account and params_password change after start-up, so cached credentials written into the
 * fields pass through the same watchers. On the presenter's loginSuccess callback the screen sets
 * a login flag, optionally stores the credentials, and replaces itself with MainActivity.
 */
package com.bravedex.management.view.user

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.mvp.contract.LoginContract
import com.bravedex.management.mvp.presenter.LoginPresenter
import com.norbemex.baselibrary.utils.Preferences
import com.bravedex.management.view.register.RegisterPersonalActivity
import com.norbemex.baselibrary.listener.SimplifyTextWatcher

import kotlinx.android.synthetic.main.activity_login.*

/**
 *<p> 登录页面</p>
 *
 */
class LoginActivity : BaseActivity<LoginContract.View,LoginPresenter>(),LoginContract.View, View.OnClickListener {


    override fun setLayID(): Int {
        setNoTitle()
        return R.layout.activity_login
    }

    // initView must run before getUserCaching. The cached values are written with setText, which
    // fires the watchers attached in initView, so the button state and the length counter reflect
    // the restored text. In the other order they would not refresh until the user typed.
    override fun todo() {
        setTAG(javaClass.name)

        initView()
        getUserCaching()
    }

    private fun initView(){
        // Characters at indices 6 to 9 of the login_register string become a tappable link to
        // RegisterPersonalActivity and are recoloured, because the end index 10 is exclusive. The
        // range is fixed, so editing that string's text means moving these offsets.
        val spannableString = SpannableString(getString(R.string.login_register))
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(v: View) {
                startActivity(Intent(this@LoginActivity,RegisterPersonalActivity::class.java))
            }
        },6,10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#42B0ED")),6,10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        register.text =spannableString
        // The transparent highlight keeps the tapped link area from flashing a background colour,
        // and LinkMovementMethod is what lets the ClickableSpan receive taps.
        register.highlightColor = Color.TRANSPARENT
        register.movementMethod = LinkMovementMethod.getInstance()

        // setClickSpan applies to the most recently appended piece, so only the bracketed
        // agreement title opens the agreement route and is drawn in the link colour.
        SpanUtils.with(tv_protocol)
            .append("登录/注册即表示同意")
            .append("《乐象工程管家服务协议》")
            .setClickSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                   ARouter.getInstance().build("/App/UserAgreement")
                    .navigation()
                    tv_protocol.highlightColor = ContextCompat.getColor(this@LoginActivity, android.R.color.transparent)
                }

                // This keeps the default link drawing from super but replaces its colour to match
                // the register link.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#42B0ED")
                }

            })
            .create()

        initTextChange()
        // isRemember starts false and changes only here, so credentials are saved on success only
        // if the box is ticked during this session.
        cb_remember.setOnCheckedChangeListener { buttonView, isChecked ->
            isRemember = isChecked
        }
        btn_login.setOnClickListener(this)
        tv_forgetpwd.setOnClickListener(this)
    }

    private var isRemember = false//是否记住密码

    private fun initTextChange(){
        et_account.addTextChangedListener(object :SimplifyTextWatcher(){
            override fun afterTextChanged(text: String) {
                params_account = text
                logInChange()
                // The counter shows the typed length against the 11 characters checkInput demands,
                // so typing "abcd" shows 4/11.
                tv_count.text = "${text.length}/11"
            }
        })
        et_password.addTextChangedListener(object :SimplifyTextWatcher(){
            override fun afterTextChanged(text: String) {
                params_password = text
                logInChange()
            }
        })
    }

    // The button is enabled whenever both fields are non-empty. Length is not checked here, so
    // checkInput can still reject a tap on an enabled button.
    fun logInChange(){
        if (isEmpty(params_account) || isEmpty(params_password)){
            btn_login.setBackgroundResource(R.drawable.btn_login_disabled)
            btn_login.setTextColor(ContextCompat.getColor(this, R.color.text_color_black6))
            btn_login.isEnabled = false
        }else{
            btn_login.setBackgroundResource(R.drawable.btn_next_bg)
            btn_login.isEnabled = true
            btn_login.setTextColor(ContextCompat.getColor(this, R.color.common_white))
        }
    }

    override fun initPresenter(): LoginPresenter? {
        return LoginPresenter()
    }

    private var params_account: String = ""
    private var params_password: String = ""

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_login->{//登录
                if (checkInput()){
                    presenter.login(params_account,params_password)
                }
            }
            R.id.tv_forgetpwd->{//忘记密码
                startActivity(Intent(this@LoginActivity,FindPasswordActivity::class.java))
            }
        }
    }


    private fun checkInput():Boolean{
        // The account must be exactly 11 characters long, so a 10-character account enables the
        // button but stops here with a toast and no presenter call. The password has no check
        // beyond being non-empty.
        if (isEmpty(params_account) || params_account.length !=11 ){
            showToast("账号不正确")
            return false
        }
        return true
    }

    /**
     * 获取用户信息(缓存)
     */
    private fun getUserCaching() {
        // The empty defaults mean that on a first launch both fields stay blank and the login
        // button stays disabled.
        params_account = Preferences.getInstance().getString("login_name", "")
        params_password=Preferences.getInstance().getString("login_password", "")
        et_account.setText(params_account)
        et_password.setText(params_password)
    }

    override fun loginSuccess() {
        // login_flag is set on every success, whether or not credentials are remembered. When
        // isRemember is false, any name and password saved earlier are left as they were.
        Preferences.getInstance().putBoolean("login_flag",true)
        if (isRemember){
            Preferences.getInstance().putString("login_name",params_account)
            Preferences.getInstance().putString("login_password",params_password)
        }
        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
        // Finishing here means back from MainActivity does not return to this screen.
        finish()
    }
}
