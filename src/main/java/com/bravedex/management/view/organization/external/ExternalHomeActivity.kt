/*
 * A hub screen whose three clickable views each open another screen by an ARouter path string; it
 * holds no state and its presenter is a plain BasePresenter.
 */
package com.bravedex.management.view.organization.external

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_external_home.*

class ExternalHomeActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("外部组织")
        client.setOnClickListener {
            // Each path string must equal the route declared by its target screen, since
            // navigation here is by string and not by class.
            ARouter.getInstance().build("/App/ClientsManagement").navigation()
        }
        supplier.setOnClickListener {
             ARouter.getInstance().build("/App/vendors").navigation()
        }
        contact.setOnClickListener {
            ARouter.getInstance().build("/App/EXTERNAL_MANAGEMENT").navigation()
        }
    }


    override fun setLayID(): Int {
        return R.layout.activity_external_home
    }
}
