/*
 * Shows the subcontract quotes of one project, loaded in a single request without paging. The
 * project arrives in projectInfo, which the injector sets from the "contract" extra. ready copies
 * its id into param_project, so ready must run before getOrderQuotes. Tapping a row opens that
 * quote's detail by id.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.OrderQuoteAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.model.QuoteModel
import kotlinx.android.synthetic.main.activity_sub_contract_quote_list.*

class SubContractQuoteListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int = R.layout.activity_sub_contract_quote_list

    @JvmField
    var projectInfo: INameEntity? = null

    // Stays 0 when no project was passed, and that 0 is then sent as the general filter.
    private var param_project: Int = 0


    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("分包报价")
        ready()
        initView()
        getOrderQuotes()
    }

    private fun ready() {
        projectInfo?.let {
            param_project = it.id
        }
    }

    private fun initView() {

        rv_quote.adapter = quoteAdapter
        quoteAdapter.setEmptyView(getEmptyView(content = "暂无报价"))
        quoteAdapter.setOnItemClickListener { adapter, view, i ->
            val item = quoteAdapter.getItem(i)
            ARouter.getInstance().build("/App/QuoteDetail")
                    .withInt("id", item.id)
                    .navigation()
        }

    }

    private val quoteAdapter = OrderQuoteAdapter()

    private fun getOrderQuotes() {
        // The request filters with general set to the project id and contract fixed at 0. Each
        // success replaces the whole list.
        val map = mutableMapOf<String, Any>()
        map["general"] = param_project
        map["contract"] = 0
        val model = QuoteModel()
        model.getQuotes(map, object : OnHttpEntitysListener<QuoteEntity>() {
            override fun onSucceed(tag: Any?, list: MutableList<QuoteEntity>) {
                quoteAdapter.setNewInstance(list)
            }
        })
    }

}
