package com.bravedex.management.view.signIn

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

class SigninCameraActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_signin_camera
    }

    override fun todo() {

    }
}
