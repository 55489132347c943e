/*
 * Shows an "all orders" menu with two entries. Each entry opens its own order list screen through
 * an ARouter path, and no data is passed along.
 */
package com.bravedex.management.view.order

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

import kotlinx.android.synthetic.main.activity_all_order_menu.*

class AllOrderMenuActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("全部订单")

        // Both routes are plain path strings, so they must match the paths that the target screens
        // register.
        tv_party_a_order.setOnClickListener {
            ARouter.getInstance().build("/App/MyOrders").navigation()
        }
        tv_subcontract_order.setOnClickListener {
            ARouter.getInstance().build("/App/ProjectOrderList").navigation()
        }

    }

    override fun setLayID(): Int {
        return R.layout.activity_all_order_menu
    }

}
