package com.bravedex.management.view.quote

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.OrderQuoteAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.model.QuoteModel
import kotlinx.android.synthetic.main.activity_responsible_quotes.*

class ResponsibleQuotesActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID() = R.layout.activity_responsible_quotes

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("我负责的")
        initView()
        getMyQuotes()
    }

    private var quoteAdapter = OrderQuoteAdapter()

    private fun initView() {
        refreshLayout.setOnRefreshListener {
            // Refresh restarts at page zero, so the next success replaces the list instead of
            // appending to it.
            param_offset = 0
            getMyQuotes()
        }
        refreshLayout.setOnLoadMoreListener { getMyQuotes() }

        rv_quote.adapter = quoteAdapter
        quoteAdapter.setEmptyView(getEmptyView(content = "暂无报价"))
        quoteAdapter.setOnItemClickListener { adapter, view, i ->
            quoteAdapter.getItem(i)?.let {
                if (it.status == 5) { //状态为已驳回，弹出提示
                    showToast("报价已驳回，等待乙方重新提交")
                } else {
                    ARouter.getInstance().build("/App/QuoteDetail")
                            .withInt("id", it.id)
                            .navigation()
                }
            }

        }

    }

    private var param_offset = 0

    private fun getMyQuotes() {
        val model = QuoteModel()
        // The offset sent is the page count times 20. After two pages have loaded, the next
        // request starts at item 40.
        model.getMyQuotes((param_offset * 20), object : OnHttpEntitysListener<QuoteEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<QuoteEntity>) {
                if (param_offset == 0) {
                    quoteAdapter.setNewInstance(list)
                } else {
                    quoteAdapter.addData(list)
                }

                // After any response, the initial "暂无报价" empty view is swapped for the one
                // getEmptyView builds with its default arguments.
                quoteAdapter.setEmptyView(this@ResponsibleQuotesActivity.getEmptyView())
                // The counter advances only inside onSucceed, so the next load-more asks for the
                // following page.
                param_offset++

                refreshLayout.closeHeaderOrFooter()
            }
        })
    }
}
