package com.bravedex.management.view.user

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.model.UModel
import com.bravedex.management.utils.common.CommonUtil
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {
    private var phone = ""

    private var codeVer = ""

    private var imgVer = ""

    private var pwd = ""

    private var pwd2 = ""

    // One watcher serves both password fields, so an edit in either one re-evaluates the button
    // against both values.
    private val textWatcher = object : SimplifyTextWatcher() {
        override fun afterTextChanged(s: String) {
            btnChange()
        }
    }

    override fun setLayID(): Int = R.layout.activity_reset_password

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setNoTitle()
        val extra = intent.extras
        if (extra != null) {
            // The safe cast falls back to an empty string when the key is missing or holds a
            // non-String value.
            phone = extra.get("phone") as? String ?: ""
            codeVer = extra.get("ver_code") as? String ?: ""
            imgVer = extra.get("ver_img") as? String ?: ""
        }
        initView()
    }

    private fun initView() {
        btn_reset.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        et_pwd.addTextChangedListener(textWatcher)
        et_pwd2.addTextChangedListener(textWatcher)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_reset -> {
                // Validation runs again at click time because the button state only changes after
                // an edit.
                if (checkInput()) {
                    resetPassword()
                }
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    private fun resetPassword() {
        // Only pwd is sent; by this point checkInput has confirmed that it equals pwd2.
        UModel().resetPassword(codeVer, phone, pwd, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                showToast(getString(R.string.Reset_Success))
                val intent = Intent(this@ResetPasswordActivity, LoginActivity::class.java)
                startActivity(intent)
            }
        })
    }

    private fun checkInput(): Boolean {
        getEtText()
        if (CommonUtil.isNull(pwd) || CommonUtil.isNull(pwd2)) {
            showToast(getString(R.string.PasswordCanNotBeBlank))
            return false
        }
        // For example, "abc123" and "abc124" both pass the blank check but are rejected here.
        if (pwd != pwd2) {
            showToast(getString(R.string.inconsistent_password_input))
            return false
        }
        return true
    }

    private fun getEtText() {
        pwd = et_pwd.text.toString()
        pwd2 = et_pwd2.text.toString()
    }

    // For example, with pwd "a" and pwd2 empty the button is disabled; typing any character into
    // the second field enables it.
    private fun btnChange() {
        getEtText()
        if (isEmpty(pwd) || isEmpty(pwd2)) {
            btn_reset.setBackgroundResource(R.drawable.btn_login_disabled)
            btn_reset.setTextColor(ContextCompat.getColor(this, R.color.text_color_black6))
            btn_reset.isEnabled = false
        } else {
            btn_reset.setBackgroundResource(R.drawable.btn_next_bg)
            btn_reset.isEnabled = true
            btn_reset.setTextColor(ContextCompat.getColor(this, R.color.common_white))
        }
    }
}
