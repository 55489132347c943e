/*
 * Lists quotes page by page with pull-to-refresh, load-more and a filter screen. It also opens a
 * quote's detail on tap and opens the income statistics screen from the count icon. param_offset
 * is a page counter shared by every loader: getQuotes turns it into a row offset in params, and
 * showQuotes decides from it whether to replace or append rows before advancing it. Refresh and a
 * new filter reset the counter to 0 before fetching, while load-more fetches at the current
 * counter. params is kept across requests, so filter values stay in place for every later page
 * until a new filter overwrites them.
 */
package com.bravedex.management.view.quote

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.model.QuoteModel
import com.norbemex.baselibrary.utils.DateUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.bravedex.management.common.constants.IntentConstant

class QuoteCountActivity : BaseActivity<Any,BasePresenter<Any>>() {

    /**
     * Index of the next page to request, advanced only after a page arrives.
     */
    var param_offset = 0
    /**
     * Query parameters reused for every request; filter keys are added on a filter result and
     * never removed here.
     */
    val params:MutableMap<String,Any> = mutableMapOf()
    private var filter: QuoteEntity? = null

    //报价列表
    private val quoteAdapter = object :BaseQuickAdapter<QuoteEntity,
            BaseViewHolder>(R.layout.item_quote_layout){
        override fun convert(helper: BaseViewHolder, item: QuoteEntity) {
            helper.setText(R.id.tv_creator_name,item.creatorName)
                .setText(R.id.tv_draw_date, DateUtil.formatToYMD(item.drawdate))
                .setText(R.id.tv_camount,item.camount.toString()+"元")
                .setText(R.id.tv_name,item.name)

            val tvStatus = helper.getView<RoundTextView>(R.id.tv_status)
            val tv_hand_status = helper.getView<RoundTextView>(R.id.tv_hand_status)

            tvStatus.visibility = View.VISIBLE
            // Status text and colour come from XConstant.QUOTE_STATUS and are applied only when an
            // entry exists for this status.
            val statusEntity = XConstant.QUOTE_STATUS.get(item.status)
            statusEntity?.let {
                val color = ContextCompat.getColor(context, it.bgcolor)
                tvStatus.text = it.text
                tvStatus.setTextColor(color)
                tvStatus.borderColor = color
            }

            // For status 3, 5, 6 or 7 the approval badge is hidden; for any other status it shows
            // the text and colour mapped from the approval value.
            if (item.status == 3 || item.status == 5 || item.status == 6 || item.status == 7) {
                //这些状态下不显示审批状态
                tv_hand_status.visibility = View.GONE
            } else {
                //审批状态
                tv_hand_status.visibility = View.VISIBLE
                val approvalEntity = XConstant.APPROVAL_STATUS_TITLE_COLORS.get(item.approval)
                approvalEntity?.let {
                    val color = ContextCompat.getColor(context, it.bgcolor)
                    tv_hand_status.text = it.text
                    tv_hand_status.setTextColor(color)
                    tv_hand_status.borderColor = color
                }
            }

        }
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_quote_count
    }

    override fun todo() {
        setToolbarTitle("报价列表")
        setRightText("筛选")
        setRightTextClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the filter screen with the current filter and expects a result with
                // request code 10000; the result is handled in onActivityResult.
                ARouter.getInstance().build("/App/QuoteListFilter")
                    .withSerializable("filter", filter)
                    .withSerializable("PageType", 104)
                    .navigation(this@QuoteCountActivity,10000)
            }
        })

        initView()
        getQuotes()
    }

    private fun getQuotes(){
        // Pages hold 20 rows, so for example a counter of 2 sends offset 40.
        params["offset"] = param_offset*20
        QuoteModel().getQuotes(params,object :OnHttpEntitysListener<QuoteEntity>()
        {
            override fun onSucceed(type: Any?, entity: MutableList<QuoteEntity>) {
                showQuotes(entity)
            }
        })
    }

    private fun initView(){
        //报价统计
        findViewById<AppCompatImageView>(R.id.iv_count).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/App/QuoteIncomeStatistics").navigation()
            }
        })


        val rvQuote = findViewById<RecyclerView>(R.id.rv_quote)
        rvQuote.adapter = quoteAdapter
        quoteAdapter.setEmptyView(getEmptyView(content = "暂无报价"))
        // A tap opens the detail screen with only the tapped quote's id.
        quoteAdapter.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                quoteAdapter.getItem(position)?.let {
                    ARouter.getInstance().build("/App/QuoteDetail")
                        .withInt("id",it.id).navigation()
                }
            }

        })

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Resetting the counter makes showQuotes replace the list instead of appending to
                // it.
                param_offset=0
                getQuotes()
            }

        })
        refreshLayout.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Uses the counter as it stands, which showQuotes already advanced past the last
                // loaded page.
                getQuotes()
            }

        })
    }

    /**
     * Page 0 replaces the adapter data and later pages are appended; for example after a refresh
     * the counter goes 0 to 1, and the next load-more sends offset 20 and appends.
     */
    fun showQuotes(quotes: MutableList<QuoteEntity>)
    {
        if (param_offset == 0) quoteAdapter.setNewInstance(quotes)
        else quoteAdapter.addData(quotes)
        // Ends the refresh or load-more state on the layout once the data is shown.
        hideRefreshView(findViewById(R.id.refreshLayout))
        param_offset++
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data == null) return
        // Only the result code is checked, not the request code, and a result without data is
        // ignored.
        when (resultCode) {
            IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE -> { //获取筛选后的条件Entity
                // A missing or non-QuoteEntity extra clears the stored filter, but params keep
                // their old values and no reload is done.
                val entity = data.getSerializableExtra("Entity") as? QuoteEntity
                filter = entity
                entity?.let {
                    // These four keys overwrite any earlier filter values in params.
                    params["contract"] = it.contract
                    params["incomeType"] = it.income_type
                    params["proprietor"] = it.proprietor
                    params["type"] = it.type

                    // A new filter starts again from the first page, so its results replace the
                    // list.
                    param_offset = 0
                    getQuotes()
                }
            }
        }
    }
}
