/*
 * Quote management menu with two entries. Each entry is given a color pair through
 * AppUiUtils.setLeftBgColor and, when tapped, opens its screen through ARouter: the responsible
 * quotes list or the approved quotes list.
 */
package com.bravedex.management.view.quote

import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.AppUiUtils

class HomeQuoteManageActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> =BasePresenter()

    override fun setLayID(): Int {
        return R.layout.activity_home_quote_manage
    }


    override fun todo() {
        setToolbarTitle("报价管理")
        initView()
    }

    private fun initView() {

        // Each entry takes its own pair of color resources, passed in the same argument order for
        // both entries.
        AppUiUtils.setLeftBgColor(this,findViewById<TextView>(R.id.item_quote_responsible),R.color.color_ffb126,R.color.color_ffc613)
        AppUiUtils.setLeftBgColor(this,findViewById<TextView>(R.id.item_quote_approved),R.color.color_ff5e65,R.color.color_ff4c4c)
        // Navigation goes by route path string, so these paths must match the paths the target
        // screens are registered under.
        findViewById<TextView>(R.id.item_quote_responsible).setOnClickListener {
            ARouter.getInstance().build("/App/ResponsibleQuotes").navigation()
        }
        findViewById<TextView>(R.id.item_quote_approved).setOnClickListener {
            ARouter.getInstance().build("/App/ApprovedQuote").navigation()
        }
    }


}
