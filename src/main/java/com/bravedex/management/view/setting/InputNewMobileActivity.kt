/*
 * Lets a signed-in user move the account to a new mobile number. The send-code button requests a
 * verification code for the typed number. The submit button sends the old password, the new number
 * and the code to the server. Both paths read the same phoneNumber field and check its format
 * before any request. A successful change clears the saved password, signs out and restarts the
 * app at the login screen, so the user logs in again with the new number.
 */
package com.bravedex.management.view.setting

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.mvp.model.UModel
import com.bravedex.management.utils.CountDownTimerUtils
import com.norbemex.baselibrary.listener.SimplifyTextWatcher
import com.norbemex.baselibrary.utils.Preferences

class InputNewMobileActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Right-hand text view of the shared toolbar; null if the layout has no such view, hence the
     * safe calls.
     */
    private var mRightTv: TextView? = null
    private var mCountDownTimerUtils: CountDownTimerUtils? = null


    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("更换手机号")
        // Bound to the send-code TextView, with 60000 and 1000 passed as its timing values.
        mCountDownTimerUtils =
            CountDownTimerUtils(
                this,
                findViewById(R.id.tv_send_code),
                60000,
                1000
            )
        mRightTv = findViewById<TextView>(com.tencent.qcloud.R.id.toolbar_right_tv)
        setNextBt(false)
        findViewById<ItemViewGroup>(R.id.phoneNumber)
            .addTextChangedListener(object : SimplifyTextWatcher() {
                override fun afterTextChanged(s: String) {
                    // Passes true only at exactly 11 characters; for example, 10 or 12 characters
                    // both give false.
                    setNextBt(s.length == 11)
                }
            })
        mRightTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the code-input screen by route, passing the raw typed number under the key
                // phone; this path does not run the format check that sendCode runs.
                ARouter.getInstance()
                    .build("/App/InputCodeAct")
                    .withString("phone",findViewById<ItemViewGroup>(R.id.phoneNumber).getText())
                    .navigation()
            }
        })

        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            // The countdown is started first, and then sendCode validates the number and sends the
            // request.
            if(mCountDownTimerUtils!=null){
                mCountDownTimerUtils!!.start()
            }
            sendCode()
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            changeMobile()
        }

    }

    fun setNextBt(isEnabled: Boolean) {
    }

     /**
      * Reads the typed number, validates it, then asks UModel to send a code to it; errors go to
      * the listener's default handling.
      */
     fun sendCode(){
         val phoneNumber: ItemViewGroup = findViewById(
             R.id.phoneNumber
         )
         val mobile = phoneNumber.getText()
         // Empty text, or text that fails the library's simple mobile-number pattern, stops here
         // with a toast and no request.
         if (isEmpty(mobile) || !RegexUtils.isMobileSimple(mobile)) {
             showToast("请正确输入手机号")
             return
         }
         UModel().sendCode(mobile, object : OnHttpSuccessListener() {
             override fun onSuccess(tag: Any?, data: String?) {
                showToast("发送成功");
             }

             override fun onError(tag: Any?, errorCode: Int, errorMsg: String) {
                 super.onError(tag, errorCode, errorMsg)
             }
         })
     }

    /**
     * Checks the old password, then the number, then the code, and stops at the first empty or
     * invalid field with that field's own toast; the change request is sent only when all three
     * pass.
     */
    fun changeMobile(){
        val itemPsw: ItemViewGroup = findViewById(
            R.id.item_psw
        )
        val old_pass = itemPsw.getText()

        if (isEmpty(old_pass)) {
            showToast("请正确输入原密码")
            return
        }

        val phoneNumber: ItemViewGroup = findViewById(
            R.id.phoneNumber
        )
        val mobile = phoneNumber.getText()
        if (isEmpty(mobile) || !RegexUtils.isMobileSimple(mobile)) {
            showToast("请正确输入手机号")
            return
        }


        val code: ItemViewGroup = findViewById(
            R.id.item_code
        )
        val vcode = code.getText()

        if (isEmpty(vcode)) {
            showToast("请输入验证码")
            return
        }


        val model = UModel()
        model.changeMobile(mobile, vcode,old_pass, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String?) {
                // On success the order is: clear the saved password, sign out, open login, then
                // close every open activity so no screen from the old session stays on the stack.
                Preferences.getInstance().putString("login_password", "")
                showToast("修改成功,请使用新手机号重新登录")
                UserUtils.getInstance().signOut()
                ARouter.getInstance().build("/App/LoginAct")
                    .navigation()
                ActivityUtils.finishAllActivities()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the activity's reference to the timer.
        if(mCountDownTimerUtils!=null){
            mCountDownTimerUtils= null
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_input_new_mobile
    }
}
