/*
 * Shows the order quote list in pages of 20. The presenter is asked for each page through a shared
 * params map that holds the offset and the current filter fields. param_offset counts the pages
 * already delivered. Pull-to-refresh, the REFRESH_QUOTE_LIST event and a new filter reset it to 0,
 * load-more leaves it as it is, and onShowQuotes replaces or appends the rows and then advances
 * it. The filter screen opens for a result with the current filter and returns a new one, which is
 * copied into params before the first page reloads.
 */
package com.bravedex.management.view.quote

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.entity.filter.OrderQuoteFilter
import com.bravedex.management.mvp.contract.OrderQuoteListContract
import com.bravedex.management.mvp.presenter.OrderQuoteListPresenter
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 订单报价
 */
class OrderQuoteListActivity :
	BaseActivity<OrderQuoteListContract.View, OrderQuoteListPresenter>(),
	OrderQuoteListContract.View {

	/**
	 * Kept across requests, so the filter keys set in onActivityResult go with every later page
	 * request until a new filter overwrites them.
	 */
	private val params = mutableMapOf<String, Any>()
	/**
	 * Number of pages delivered so far; onShowQuotes reads it to choose between replace and
	 * append, so it must be 0 before a first-page request.
	 */
	var param_offset = 0

	// 筛选
	private var filter: OrderQuoteFilter? = null

	private val quoteAdapter = QuoteAdapter(R.layout.item_quote_layout)

	override fun initPresenter(): OrderQuoteListPresenter {
		return OrderQuoteListPresenter()
	}

	override fun todo() {
		setToolbarTitle("订单报价")
		setRightText("筛选")
		setRightTextClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// Request code 10000 sends the answer to onActivityResult, and the current filter
				// is passed under "filter".
				ARouter.getInstance().build("/App/OrderQuoteListFilter")
					.withSerializable("filter", filter)
					.navigation(
						this@OrderQuoteListActivity,
						10000
					)
			}
		})
		//设置布局
		initView()
		getQuotes()
	}

	private fun getQuotes() {
		// Pages are 20 rows: after two deliveries param_offset is 2, so this requests offset 40.
		params["offset"] = param_offset * 20
		presenter.getOrderQuotes(params)
	}

	private fun initView() {
		val rv = findViewById<RecyclerView>(R.id.rv_quote)
		rv.adapter = quoteAdapter
		quoteAdapter.setEmptyView(getEmptyView(content = "暂无报价"))
		//item点击事件
		quoteAdapter.setOnItemClickListener { adapter, view, position ->
			val data = quoteAdapter.getItem(position)
			data?.apply {
				ARouter.getInstance()
					.build("/App/QuoteDetail")
					.withInt("id", id)
					.navigation()
			}
		}
		//刷新
		findViewById<SmartRefreshLayout>(R.id.refreshLayout)
			.setOnRefreshListener {
				param_offset = 0
				getQuotes()
			}

		//加载更多
		findViewById<SmartRefreshLayout>(R.id.refreshLayout)
			.setOnLoadMoreListener {
				// Does not reset param_offset, so the request continues after the last page
				// delivered.
				getQuotes()
			}
	}

	override fun onShowQuotes(quotes: MutableList<QuoteEntity>) {
		// A 0 here means the request was for the first page, so the rows replace the list instead
		// of being appended.
		if (param_offset == 0) {
			quoteAdapter.setNewInstance(quotes)
		} else {
			quoteAdapter.addData(quotes)
		}
		hideRefreshView(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
		// Advances only when a page arrives here, so a request that never answers leaves the next
		// load on the same page.
		param_offset++
	}

	override fun setLayID(): Int = R.layout.activity_order_quote_list

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onReceiver(msg: EventMessage<Any>) {
		when (msg.code) {
			EventCode.REFRESH_QUOTE_LIST -> {// 报价列表刷新
				param_offset = 0
				getQuotes()
			}
		}
	}

	override fun isRegisterEventBus(): Boolean = true

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if(data == null) {
			return
		}
		when (resultCode) {
			IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE -> {
				// The filter screen returns result code IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE with the filter under "Entity"; any
				// other code or a null intent leaves the current filter untouched.
				filter = data.getSerializableExtra("Entity")
					// A missing extra, or one of another type, gives null, which skips the reload
					// below.
					as? OrderQuoteFilter

				filter?.let {
					//设置查询条件
					params["status"] = it.status
					params["bgn"] = it.bgn
					params["due"] = it.due
					params["type"] = it.type
					param_offset = 0
					getQuotes()
				}
			}
		}
	}
}
