/*
 * Shows a payment management menu whose two rows each open a list screen through ARouter: one for
 * payment applications and one for expense applications.
 */
package com.bravedex.management.view.payment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import kotlinx.android.synthetic.main.activity_payment_manage.*

class PaymentManageActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun setLayID(): Int {
        return R.layout.activity_payment_manage

    }

    override fun todo() {
        setToolbarTitle("付款管理")

        // Plain navigation with no extras and no result expected; the routed screen loads its own
        // data.
        item_payment_request.setOnClickListener(View.OnClickListener {
            ARouter.getInstance()
                .build("/App/PaymentApplyList")
                .navigation()
        })
        item_expense.setOnClickListener(View.OnClickListener {
            ARouter.getInstance()
                .build("/App/ExpenseApplyList")
                .navigation()
        })
    }


}
