package com.bravedex.management.view.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter

class OrderMenuActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID(): Int = R.layout.activity_order_menu

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("订单管理")
        findViewById<TextView>(R.id.orderSquare).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // OrderSquareActivity needs no extras, because it always loads with its own fixed
                // query.
                val intent = Intent(this@OrderMenuActivity, OrderSquareActivity::class.java)
                startActivity(intent)
            }
        })
        findViewById<TextView>(R.id.myOrder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@OrderMenuActivity, MyOrderActivity::class.java)
                startActivity(intent)
            }
        })
    }
}
