/*
 * Shows a team screen whose only action is signing out. That clears the user through UserUtils,
 * opens the login route and finishes the open activities. The back key is swallowed, so the user
 * cannot leave any other way.
 */
package com.bravedex.management.view.user

import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils

/**
 * 加入或创建团队
 */
class JoinOrCreateTeamActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("团队")
        findViewById<TextView>(R.id.signOut).setOnClickListener {
            UserUtils.getInstance().signOut()
            ARouter.getInstance().build("/App/LoginAct").navigation()
            // Runs after the login route is requested and closes every activity ActivityUtils
            // tracks, this one included.
            ActivityUtils.finishAllActivities()
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_join_or_create_team
    }

    override fun onBackPressedSupport() {
        // 屏蔽返回键
    }
}
