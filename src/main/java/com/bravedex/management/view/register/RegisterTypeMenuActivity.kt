/*
 * Lets a new user choose between personal and enterprise registration; each row opens the matching
 * registration screen and closes this menu.
 */
package com.bravedex.management.view.register

import android.content.Intent
import android.widget.LinearLayout
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

/**
 * 注册用户选择类型界面
 */
class RegisterTypeMenuActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_register_type_menu
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("注册类型")
        findViewById<LinearLayout>(R.id.registerPerson).setOnClickListener {
            startActivity(Intent(this, RegisterPersonalActivity::class.java))
            // Finishing here removes the menu from the back stack, so pressing back from the
            // registration form does not return to it.
            finish()
        }
        findViewById<LinearLayout>(R.id.registerEnterprise).setOnClickListener {
            startActivity(Intent(this, RegisterEnterpriseActivity::class.java))
            finish()
        }
    }
}
