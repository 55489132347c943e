/*
 * Acts as a bill-management menu with no data of its own: the presenter is a bare BasePresenter.
 * Each of two rows opens a bill screen through ARouter by route path, one for CPE bills and one
 * for camera bills. The screen itself is reachable at "/App/AppBillManagementActivity".
 */
package com.bravedex.management.view.device

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_bill_management.*

/**
 * Description:账单管理
 */
@Route(path = "/App/AppBillManagementActivity")
class BillManagementActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int {
        return R.layout.activity_bill_management
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("账单管理")
        initView()
    }

    // Each row click only builds a route and navigates; no extras are passed.
    private fun initView() {
        item_cpe_bill.setOnClickListener {
            ARouter.getInstance().build("/App/AppCpeBill").navigation()
        }
        item_camera_bill.setOnClickListener {
            ARouter.getInstance().build("/App/AppCameraBill").navigation()
        }
    }
}
