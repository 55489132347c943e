/*
 * Shows an order list screen with a toolbar title. Its floating button starts the flow for
 * creating a new subcontract order.
 */
package com.bravedex.management.view.order

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

import kotlinx.android.synthetic.main.activity_assigned_order_list.*

class AssignedOrderListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("订单列表")

        // Setup runs after the title is set. Only the click handler is wired here.
        initView()
        initOnClick()
    }

    private fun initOnClick() {
        fab_new.setOnClickListener {
            // Opens step 1 of the new subcontract order flow by its ARouter path, with no extras.
            ARouter.getInstance().build("/App/NewSubContractOrderStep1").navigation()
        }
    }

    private fun initView() {

    }

    override fun setLayID(): Int {
        return R.layout.activity_assigned_order_list
    }
}
