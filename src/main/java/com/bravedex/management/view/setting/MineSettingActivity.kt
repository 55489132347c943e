/*
 * Shows the settings screen. Two rows open the change-mobile and change-password screens by route,
 * and the phone row shows the mobile number stored locally for the user.
 */
package com.bravedex.management.view.setting

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup

 class MineSettingActivity : BaseActivity<Any,BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    /**
     * Each row is wired once here; the rows only navigate and keep no state.
     */
    override fun todo() {
        setToolbarTitle("设置")

        //修改手机号
        findViewById<ItemViewGroup>(R.id.phoneNumber).apply {
            setOnClickListener {
                ARouter.getInstance()
                    .build("/App/ChangeMobile")
                    .navigation()
            }
        }

        //修改密码
        findViewById<ItemViewGroup>(R.id.changePassword).apply {
            setOnClickListener {
                ARouter.getInstance()
                    .build("/App/ChangePassWord")
                    .navigation()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Refreshes the number on every resume, so a change made on another screen appears when
        // the user comes back.
        setUserInfo()
    }

    private fun setUserInfo(){
        val userInfo = UserUtils.getInstance().userInfoFromLocal
        // With no locally stored user, the row keeps whatever text the layout gives it.
        if (userInfo == null) return
        findViewById<ItemViewGroup?>(R.id.phoneNumber)
            ?.setRightText(userInfo.mobile);
    }



     override fun setLayID(): Int {
        return R.layout.activity_mine_setting
    }
}
