package com.bravedex.management.view.setting

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import kotlinx.android.synthetic.main.activity_change_mobile.*

class ChangeMobileActivity:BaseActivity<Any?,BasePresenter<Any?>>() {
    override fun todo() {
        setToolbarTitle("账号管理")
        phoneNumber.setOnClickListener {
            ARouter.getInstance().build("/App/InputNewMobile").navigation()
        }
    }

    override fun initPresenter(): BasePresenter<Any?> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_change_mobile
    }
    private fun setUserInfo(){
        phoneNumber.setTitle(UserUtils.getInstance().telephone)
    }
    override fun onResume(){
        // The base call runs first, and then the title is refreshed from the current user data.
        super.onResume()
        setUserInfo()
    }
}
