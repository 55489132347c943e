package com.bravedex.management.view.quote.project

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.OrderQuoteAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.contract.QuoteListContract
import com.bravedex.management.mvp.model.QuoteModel
import com.bravedex.management.mvp.presenter.QuoteListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.Serializable
import com.bravedex.management.common.constants.IntentConstant

class ProjectQuoteListActivity : BaseActivity<QuoteListContract.View, QuoteListPresenter>(), QuoteListContract.View {

    /**
     * 0 means no project is known; getQuotes then returns without sending a request.
     */
    var param_project: Int = 0

    /**
     * Reset to 0 by refresh and by a new filter, and raised by showQuotes after each delivery.
     * Example: the first showQuotes at 0 replaces the list and sets it to 1, so the next one
     * appends.
     */
    var param_offset: Int = 0

    private val quoteAdapter = OrderQuoteAdapter()

    /**
     * Collects the status chosen on the filter page; getQuotes sends it with each request.
     */
    val params_2 = mutableMapOf<String, Any?>()

    // Filled from the "contract" extra
    @JvmField
    var projectInfo: INameEntity? = null

    /**
     * The last filter returned; it is handed back to the filter page so that page can open with
     * the current choice.
     */
    private var filter: QuoteEntity? = null

    override fun setLayID(): Int = R.layout.activity_quote_list

    override fun initPresenter(): QuoteListPresenter = QuoteListPresenter()

    override fun todo() {
        setToolbarTitle("报价列表")
        setRightText("筛选")
        setRightTextClickListener(View.OnClickListener {
            // Request code 10000 is set here, but onActivityResult checks only the resultCode.
            ARouter.getInstance()
                .build("/App/QuoteListFilter")
                .withSerializable("filter", filter as Serializable?)
                .withSerializable("PageType", 105)
                .navigation(this, 10000);
        })

        // Without projectInfo, param_project stays 0 and nothing is loaded.
        projectInfo?.apply {
            param_project = id
        }

        initView()

        getQuotes()

    }

    private fun getQuotes() {
        if (param_project == 0) return
        val map = mutableMapOf<String, Any>()
        map["general"] = 0
        map["contract"] = param_project
        // The status is sent only when it is non-null; a filter whose status is null stores null,
        // so the key is left out.
        params_2["status"]?.let { map["status"] = it }
        QuoteModel().getQuotes(map, object : OnHttpEntitysListener<QuoteEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<QuoteEntity>) {
                // This listener always replaces the list and ignores param_offset.
                quoteAdapter.setNewInstance(list)
                hideRefreshView(findViewById(R.id.refreshLayout))
            }
        })

    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_quote)?.apply {
            adapter = quoteAdapter
            // Shown whenever the adapter holds no quotes.
            quoteAdapter.setEmptyView(this@ProjectQuoteListActivity.getEmptyView(content = "暂无报价"))
            quoteAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val quoteEntity = quoteAdapter.getItem(position)
                    ARouter.getInstance()
                        .build("/App/QuoteDetail")
                        .withInt("id", quoteEntity.id)
                        .navigation()

                }
            })
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            setOnRefreshListener {
                param_offset = 0
                getQuotes()
            }
            // Loading more is off, so only pull-to-refresh reloads the list.
            setEnableLoadMore(false)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // Result of the filter page
        if (resultCode == IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE) {
            // A result of another type becomes null; filter is then cleared, and the apply block
            // is skipped, so the stored status stays and no reload happens.
            filter = data.getSerializableExtra("Entity") as? QuoteEntity
            filter?.apply {
                params_2["status"] = status
                param_offset = 0
                getQuotes()
            }
        }
    }

    override fun showQuotes(quotes: MutableList<QuoteEntity>) {
        if (param_offset == 0) {
            quoteAdapter.setNewInstance(quotes)
        } else {
            quoteAdapter.addData(quotes)
        }
        hideRefreshView(findViewById(R.id.refreshLayout))

        param_offset++

    }
}
