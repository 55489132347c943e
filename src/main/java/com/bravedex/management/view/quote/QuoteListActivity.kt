/*
 * Shows a paged list of quotes, loading pages of 20 through the presenter and reloading from the
 * start on pull-to-refresh, on a REFRESH_QUOTE_LIST event, or when the filter screen returns a new
 * filter. param_offset counts the pages already shown. getQuotes turns it into the offset sent
 * with params, and showQuotes either replaces or appends the result before advancing it. Filter
 * values stay in params across requests, so every later page and refresh keeps the last chosen
 * filter.
 */
package com.bravedex.management.view.quote

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.contract.QuoteListContract
import com.bravedex.management.mvp.presenter.QuoteListPresenter
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

class QuoteListActivity : BaseActivity<QuoteListContract.View, QuoteListPresenter>(),
    QuoteListContract.View {

    /**
     * Number of responses received since the last reset; zero means the next result replaces the
     * list rather than extending it.
     */
    var param_offset = 0
    /**
     * Request parameters shared by every call; keys written here are never removed, so a filter
     * field stays applied until it is overwritten.
     */
    val params = mutableMapOf<String, Any>()
    /**
     * Last filter returned by the filter screen, passed back to it so the previous choices appear
     * again.
     */
    private var filter: QuoteEntity? = null

    override fun initPresenter(): QuoteListPresenter {
        return QuoteListPresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_quote_list
    }

    override fun todo() {
        setToolbarTitle("项目报价")
        setRightText("筛选")
        setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 10000 is not checked on return, because onActivityResult matches
                // only the result code. PageType 103 makes the filter screen show the type,
                // client, project and status rows.
                ARouter.getInstance().build("/App/QuoteListFilter")
                    .withSerializable("filter", filter)
                    .withSerializable("PageType", 103)
                    .navigation(this@QuoteListActivity, 10000)
            }

        })
        initView()
        getQuotes()
    }

    private fun getQuotes() {
        // The offset counts items, not pages: after two pages have arrived param_offset is 2 and
        // the request starts from item 40.
        params["offset"] = param_offset * 20
        presenter.getQuotes(params)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_income_statistics).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_income_statistics)
            .setOnClickListener {
                ARouter.getInstance().build("/App/QuoteIncomeStatistics").navigation()
            }
        findViewById<RecyclerView>(R.id.rv_quote).adapter = quoteAdapter
        quoteAdapter.setEmptyView(getEmptyView(content = "暂无报价"))
        quoteAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // A null item is skipped; otherwise its id opens the detail screen.
                quoteAdapter.getItem(position)?.apply {
                    ARouter.getInstance().build("/App/QuoteDetail")
                        .withInt("id", id)
                        .navigation()
                }
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting before the request makes showQuotes replace the list with the
                    // first page.
                    param_offset = 0
                    getQuotes()
                }

            })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more leaves param_offset as it is, so the request continues after the
                    // items already shown.
                    getQuotes()
                }

            })
    }

    private val quoteAdapter = QuoteAdapter(R.layout.item_quote_layout)

    override fun showQuotes(quotes: MutableList<QuoteEntity>) {
        if (param_offset == 0) {
            quoteAdapter.setNewInstance(quotes)
        } else {
            quoteAdapter.addData(quotes)
        }
        hideRefreshView(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // Incremented after every response. A refresh that sets it to 0 ends at 1, so the next
        // load-more asks for offset 20.
        param_offset++
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Other codes are ignored; only REFRESH_QUOTE_LIST reloads from the first page.
        when (msg.code) {
            EventCode.REFRESH_QUOTE_LIST -> {
                param_offset = 0
                getQuotes()
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when (resultCode) {
            IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE -> {
                // A missing or wrongly typed extra gives null, and then params and the list stay
                // unchanged.
                filter = data.getSerializableExtra("Entity") as? QuoteEntity
                filter?.apply {
                    params["contract"] = contract
                    params["status"] = status
                    params["proprietor"] = proprietor
                    params["type"] = type
                    // All four filter fields are written together, replacing whatever the previous
                    // filter set, and the list restarts at the first page.
                    param_offset = 0
                    getQuotes()
                }
            }
        }
    }

}
