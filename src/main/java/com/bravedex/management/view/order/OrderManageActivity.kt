/*
 * Shows a menu of two coloured entries that open other screens through ARouter by path string.
 * Tapping the received entry opens /App/MyOrders, and tapping the distributed entry opens
 * /App/ProjectOrderList. No extras are passed to either screen.
 */
package com.bravedex.management.view.order

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.AppUiUtils

class OrderManageActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int = R.layout.activity_order_manage


    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("订单管理")
        AppUiUtils.setLeftBgColor(this, findViewById(R.id.tv_order_received), R.color.color_ffb126, R.color.color_ffc613)
        AppUiUtils.setLeftBgColor(this, findViewById(R.id.tv_order_distributed), R.color.color_ff5e65, R.color.color_ff4c4c)
        // The path string must match the @Route path on the target screen exactly.
        // ProjectOrderListActivity declares /App/ProjectOrderList, and if the two differ, the tap
        // does not open that screen.
        findViewById<TextView>(R.id.tv_order_received).setOnClickListener { //领取的
            ARouter.getInstance().build("/App/MyOrders").navigation()
        }
        findViewById<TextView>(R.id.tv_order_distributed).setOnClickListener { //派发的
            // No Project or OrderStatus extra is attached here, so ProjectOrderListActivity gets a
            // null projectEntity and keeps its default order status.
            ARouter.getInstance().build("/App/ProjectOrderList").navigation()
        }
    }
}
