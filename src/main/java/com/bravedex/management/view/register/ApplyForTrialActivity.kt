/*
 * Collects a trial request. Five text fields share one watcher, and after every edit checkFrom
 * copies all five into the param fields. The submit button is enabled only when name, phone,
 * contactor and email are all non-empty; the summary is optional. On click, the stored phone is
 * checked with RegexUtils.isMobileSimple and the email with RegexUtils.isEmail. A toast is shown
 * for the first check that fails, and only when both pass are the values sent through
 * UModel.trialProduct, which on success shows a toast and closes the activity.
 */
package com.bravedex.management.view.register

import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.RegexUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.model.UModel
import com.norbemex.baselibrary.listener.SimplifyTextWatcher

class ApplyForTrialActivity : BaseActivity<Any, BasePresenter<Any>>() {
    /**
     * These hold the text read at the last edit; they start empty and are all rewritten together
     * each time checkFrom runs.
     */
    private var param_name =""
    private var param_phone =""
    private var param_contactor =""
    private var param_email =""
    private var param_summary =""
    override fun initPresenter(): BasePresenter<Any> {
       return BasePresenter<Any>()
    }

    override fun todo() {
     initTextWatcher()
        initOnClick()
    }


    override fun setLayID(): Int {
        return R.layout.activity_apply_for_trial
    }

    private fun initOnClick() {
        findViewById<TextView>(R.id.btn_register).setOnClickListener{
            // The nested ifs test the phone first. For example, a valid email with a bad phone
            // shows only the phone toast, and no request is sent until both checks pass.
            if (RegexUtils.isMobileSimple(param_phone))
                // trialProduct takes name, email, summary, contactor and phone in that order,
                // which differs from the field order used elsewhere here.
                if (RegexUtils.isEmail(param_email))UModel().trialProduct(param_name,param_email,param_summary,param_contactor,param_phone,object:OnHttpSuccessListener(){
                    override fun onSuccess(tag: Any?, data: String?) {
                        showToast("已申请试用，请等待审核")
                        finish()
                    }
                })else  showToast("邮箱不正确")else   showToast("联系电话不正确")

        }
    }

    private fun initTextWatcher() {
        findViewById<EditText>(R.id.et_name).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.et_contactor).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.et_email).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.et_summary).addTextChangedListener(textWatcher)
    }
    private val textWatcher = object : SimplifyTextWatcher() {
        override fun afterTextChanged(s: String) {
            changeButton()
        }
    }
    private fun  checkFrom(): Boolean {
        param_name = findViewById<EditText>(R.id.et_name).text.toString()
        param_phone = findViewById<EditText>(R.id.et_phone).text.toString()
        param_contactor = findViewById<EditText>(R.id.et_contactor).text.toString()
        param_email = findViewById<EditText>(R.id.et_email).text.toString()
        param_summary = findViewById<EditText>(R.id.et_summary).text.toString()
        // The summary is read into param_summary but is not part of this check, so it may be
        // empty.
        return  (!isEmpty(param_name) && !isEmpty(param_phone)&&
                !isEmpty(param_contactor)&&
                !isEmpty(param_email))
    }
    /**
     * The button starts in its layout state and is updated after each edit to a field, the summary
     * included, so that the values sent are those last typed.
     */
    private fun changeButton() {
        if (!checkFrom()) {
            findViewById<TextView>(R.id.btn_register).setBackgroundResource(R.drawable.btn_login_disabled)
            findViewById<TextView>(R.id.btn_register).setTextColor(ContextCompat.getColor(this, R.color.text_color_black6))
            findViewById<TextView>(R.id.btn_register).isEnabled = false
        } else {
            findViewById<TextView>(R.id.btn_register).setBackgroundResource(R.drawable.btn_next_bg)
            findViewById<TextView>(R.id.btn_register).isEnabled = true
            findViewById<TextView>(R.id.btn_register).setTextColor(ContextCompat.getColor(this, R.color.common_white))
        }
    }
}
