/*
 * Lets the user enter an SSID and a password for the device identified by seq, then sends them
 * through CpeModel.setWifi. The confirm handler checks in this order: a non-empty name, a
 * non-empty password, a password of at least 8 characters, and a non-empty seq. The first failed
 * check returns early. A successful save shows a toast and closes the screen.
 */
package com.bravedex.management.view.cpe

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.model.CpeModel
import kotlinx.android.synthetic.main.activity_set_up_wifi_pass_word.*

class SetUpWifiPassWordActivity : BaseActivity<Any, BasePresenter<Any>>() {

    @Autowired
    @JvmField
    var seq: String? = ""

    override fun todo() {
        setToolbarTitle("设置ISSID")
        initView()

    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    private fun initView() {
        btn_define.setOnClickListener {
            val name = tv_issid.text
            val pwd = tv_token.text
            if (isEmpty(name)) {
                showToast("请输入ISSID")
                return@setOnClickListener
            }

            if (isEmpty(pwd)) {
                showToast("请输入密码")
                return@setOnClickListener
            }

            // This runs only after the empty check, so a 7-character password such as "abc1234"
            // gets the length message.
            if (pwd.length < 8) {
                showToast("密码长度不得少于8位")
                return@setOnClickListener
            }

            // A missing seq returns silently, with no toast.
            if (isEmpty(seq)){
                return@setOnClickListener
            }
            CpeModel().setWifi(seq ?: "", name, pwd, object : OnHttpSuccessListener() {
                override fun onSuccess(tag: Any?, data: String?) {
                    showToast("保存成功")
                    finish()
                }
            })
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_set_up_wifi_pass_word
    }

}
