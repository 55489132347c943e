/*
 * Runs the first step of password recovery. The user enters a phone number, the text from a
 * server-supplied image challenge and an SMS code, and on success moves to ResetPasswordActivity
 * carrying all three values. The presenter delivers the image through showImageData and reports
 * the SMS send through sendCodeResult. The image answer is checked locally against imgData.
 * getEtText copies the three inputs into the param fields, and every check calls it first, so
 * those fields match the screen only as of the last check.
 */
package com.bravedex.management.view.user

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.mvp.contract.FindPasswordContract
import com.bravedex.management.mvp.presenter.FindPasswordPresenter
import com.bravedex.management.utils.common.CommonUtil
import com.bravedex.management.widget.CountDownTextView
import com.norbemex.baselibrary.listener.SimplifyTextWatcher

/**
 * 找回登录密码
 */
class FindPasswordActivity : BaseActivity<FindPasswordContract.View, FindPasswordPresenter>(),
    FindPasswordContract.View, View.OnClickListener {

    /**
     * Set by showImageData: index 0 carries the expected answer text and index 1 the encoded
     * picture. It stays null until the first image arrives, and until then every image check
     * fails.
     */
    private var imgData: Array<String>? = null

    private var param_imgCode: String? = null
    private var params_telephone: String = ""
    private var params_code: String = ""

    override fun setLayID(): Int {
        setNoTitle()
        return R.layout.activity_find_password
    }

    override fun todo() {
        initView()
    }

    override fun initPresenter(): FindPasswordPresenter {
        return FindPasswordPresenter()
    }

    private fun initView() {
        findViewById<CountDownTextView>(R.id.sendCode).setOnClickListener(this)
        findViewById<CountDownTextView>(R.id.sendCode)
                .setCountDownMillis(1000 * 120)
        findViewById<CountDownTextView>(R.id.sendCode).setCountDownColor(R.color.common_white, R.color.common_white)
        findViewById<TextView>(R.id.btn_next).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_verificationCode).setOnClickListener(this)
        findViewById<CountDownTextView>(R.id.sendCode).setOnClickListener(this)
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.et_code).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.et_imgCode).addTextChangedListener(textWatcher)
        // Requests the first challenge image as soon as the views are wired.
        initImg()
    }

    private fun initImg() {
        presenter!!.getVerifyImg()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {    //下一步
                // checkInput(true) also requires the SMS code, and it runs before the image
                // comparison so empty fields get their own message first.
                if (checkInput(true)) {

                    if (!checkImgVe()) {
                        showToast("图形验证码不正确")
                        return
                    }
                    // With both checks passed, the success branch of checkVerCodeResult opens the
                    // reset screen with the values just read.
                    checkVerCodeResult(true)
                }
            }
            R.id.iv_back -> {    //返回
                finish()
            }
            R.id.img_verificationCode -> {
                // Tapping the image asks for a new challenge, which replaces both imgData and the
                // picture.
                initImg()
            }
            R.id.sendCode -> {    //点击发送验证码
                // The image answer must match before any SMS is requested.
                if (!checkImgVe()) {
                    showToast("图形验证码不正确")
                    return
                }
                params_telephone = findViewById<EditText>(R.id.et_phone).text.toString()
                if (!isEmpty(params_telephone)) {
                    // The countdown starts and the button is made unusable before the request goes
                    // out; sendCodeFailure reverses both if sending fails.
                    findViewById<CountDownTextView>(R.id.sendCode).start()
                    findViewById<CountDownTextView>(R.id.sendCode).setUsable(false)
                    sendCode(params_telephone)
                } else {
                    showToast(getString(R.string.mobile_number_is_empty))
                }
            }
        }
    }

    /**
     * 请求发送短信
     */
    private fun sendCode(mobile: String) {
        presenter!!.senCode(mobile)
    }

    /**
     * 发送失败
     */
    private fun sendCodeFailure() {
        ToastUtils.showShort(R.string.sms_failed_to_send)
        // Stopping the countdown and re-enabling the button lets the user retry at once.
        findViewById<CountDownTextView>(R.id.sendCode).onStop()
        findViewById<CountDownTextView>(R.id.sendCode).setUsable(true)
    }

    /**
     * 检测图片验证码对吗
     */
    private fun checkImgVe(): Boolean {
        this.getEtText()
        if (imgData == null) {
            return false
        }
        val imgStr = imgData!![0]

        // Compares the typed text with the first four characters, case-sensitively: with
        // imgData[0] "Ab3dXYZ", the input "Ab3d" passes and "ab3d" fails.
        val imgPrefix = imgStr.substring(0, 4)
        val b = param_imgCode == imgPrefix
        return b
    }

    /**
     * 检测短信验证码对吗
     */
    private fun checkVerCode() {
        // Sends the phone number and SMS code as last read by getEtText, so that method must have
        // run first.
        presenter!!.checkVerCode(params_telephone, params_code)
    }

    /**
     * 检测输入
     */
    private fun checkInput(isCheckSms: Boolean): Boolean {
        this.getEtText()
        if (isEmpty(params_telephone)) {
            showToast(getString(R.string.phoneNumber_isEmpty))
            return false
        }

        // Only a minimum length is enforced: 10 digits are rejected, while 11 or more pass.
        if (params_telephone.length < 11) {
            showToast(getString(R.string.input_phoneNumber))
            return false
        }

        if (CommonUtil.isNull(param_imgCode)) {
            showToast(getString(R.string.graphic_verification_code_cannot_be_empty))
            return false
        }

        // Requesting an SMS does not need the code yet, so passing false skips this last check.
        if (isCheckSms) {
            if (CommonUtil.isNull(params_code)) {
                showToast(getString(R.string.verification_code_must_be_filled))
                return false
            }
        }
        return true
    }

    /**
     * 获取输入框的文字信息
     */
    private fun getEtText() {
        // All three fields are overwritten on every call, so no stale value survives an edit.
        params_code = findViewById<EditText>(R.id.et_code).text.toString()
        params_telephone = findViewById<EditText>(R.id.et_phone).text.toString()
        param_imgCode = findViewById<EditText>(R.id.et_imgCode).text.toString()
    }

    // 给点击下一步按钮设置不同状态
    private fun btnChange() {
        this.getEtText()

        // 判断是否有输入
        if (isEmpty(params_telephone) || isEmpty(params_code)) {
            findViewById<TextView>(R.id.btn_next).setBackgroundResource(R.drawable.btn_login_disabled)
            findViewById<TextView>(R.id.btn_next).setTextColor(ContextCompat.getColor(this, R.color.text_color_black6))
            findViewById<TextView>(R.id.btn_next).isEnabled = false
        } else {
            findViewById<TextView>(R.id.btn_next).setBackgroundResource(R.drawable.btn_next_bg)
            findViewById<TextView>(R.id.btn_next).isEnabled = true
            findViewById<TextView>(R.id.btn_next).setTextColor(ContextCompat.getColor(this, R.color.common_white))
        }
    }

    override fun showImageData(data: Array<String>) {
        imgData = data
        // data must hold at least two entries; the second is turned into a bitmap by
        // CommonUtil.stringtoBitmap.
        val bitmap = CommonUtil.stringtoBitmap(data[1])
        findViewById<ImageView>(R.id.img_verificationCode).setImageBitmap(bitmap)
    }

    override fun sendCodeResult(isSuccess: Boolean) {
        if (isSuccess) {
            showToast("发送成功")
        } else {
            // A failed send goes through sendCodeFailure so the countdown is reset.
            sendCodeFailure()
        }
    }

    override fun checkVerCodeResult(isSuccess: Boolean) {
        if (isSuccess) {
            // The three values as last read are passed on under the keys "phone", "ver_code" and
            // "ver_img" for the next screen.
            val intent = Intent(this, ResetPasswordActivity::class.java)
            intent.putExtra("phone", params_telephone)
            intent.putExtra("ver_code", params_code)
            intent.putExtra("ver_img", param_imgCode)
            startActivity(intent)
        } else {
            showToast("短信验证码不正确")
        }
    }

    private val textWatcher = object : SimplifyTextWatcher() {
        override fun afterTextChanged(s: String) {
            btnChange()
        }
    }


}
