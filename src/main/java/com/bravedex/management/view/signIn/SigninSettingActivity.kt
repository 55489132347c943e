package com.bravedex.management.view.signIn

import android.content.Intent
import android.view.View

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_signin_setting.*

class SigninSettingActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_signin_setting
    }

    override fun todo() {
        setToolbarTitle("考勤设置")
        testLocation.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view has no id to dispatch on, so the click is ignored.
        if (null == v) return
        // Only the test location entry opens a screen; clicks on any other view fall through
        // silently.
        when (v.id) {
            R.id.testLocation -> {
                startActivity(Intent(this, AttendanceLocationActivity::class.java))
            }
        }
    }
}
