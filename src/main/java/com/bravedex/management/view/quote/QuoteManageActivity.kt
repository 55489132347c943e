package com.bravedex.management.view.quote

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.utils.AppUiUtils
import kotlinx.android.synthetic.main.activity_quote_manage.*

class QuoteManageActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID() = R.layout.activity_quote_manage

    override fun todo() {
        initView()
    }

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    private fun initView() {
        setToolbarTitle("报价管理")

        // Each entry passes its own pair of colour resources to setLeftBgColor. Project quotes use
        // the first pair and order quotes the second.
        AppUiUtils.setLeftBgColor(this, item_project_quote, R.color.color_ffb126, R.color.color_ffc613)
        AppUiUtils.setLeftBgColor(this, item_order_quote, R.color.color_ff5e65, R.color.color_ff4c4c)

        item_project_quote.setOnClickListener {
            ARouter.getInstance().build("/App/QuoteList").navigation()
        }
        item_order_quote.setOnClickListener {
            ARouter.getInstance().build("/App/OrderQuoteList").navigation()
        }

    }
}
