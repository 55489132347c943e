/*
 * Lists the quotes the user has approved, with pull-to-refresh and load-more paging. param_offset
 * counts pages, and each request asks QuoteModel for 20 items starting at param_offset*20. A
 * response for page 0 replaces the adapter's data, and any later page is appended. Tapping a row
 * opens the quote detail route with the row's form value, unless the row has status 5, which shows
 * a toast instead.
 */
package com.bravedex.management.view.quote

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bravedex.management.R
import com.bravedex.management.adpter.ApprovalsAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ApprovalEntity
import com.bravedex.management.mvp.model.QuoteModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

class ApprovedQuoteActivity : BaseActivity<Any, BasePresenter<Any>>() {
    private var approvalAdapter= ApprovalsAdapter(ArrayList<ApprovalEntity>())
    /**
     * Page index, not an item offset. For example, a value of 2 sends offset 40.
     */
    private var param_offset=0
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }
    override fun setLayID(): Int {
       return R.layout.activity_approved_quote
    }

    override fun todo() {
    setToolbarTitle("我审批过的")
        initView()
        getApprovalQuotes()
    }

    private fun initView() {
       findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener{
           override fun onRefresh(refreshLayout: RefreshLayout) {
               // Refreshing resets to the first page, so the response replaces the list instead of
               // adding to it.
               param_offset=0
               getApprovalQuotes()
           }

       })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request. From 0 this becomes 1, sends offset 20 and
                // appends the result.
                param_offset++
                getApprovalQuotes()
            }

        })
        findViewById<RecyclerView>(R.id.rv_quote).adapter=approvalAdapter
        // The empty view is shown while the adapter has no items.
        approvalAdapter.setEmptyView(getEmptyView())
        approvalAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A position with no item is ignored.
                val item = approvalAdapter.getItem(position) as ApprovalEntity? ?: return
                // Status 5 means the quote was sent back to the other party, per the toast, so no
                // detail page is opened.
                if (item.status==5){
                    showToast("报价已驳回，等待乙方重新提交")
                }else{
                    // The item's form value, not its own id, is passed as "id" to the detail
                    // route.
                    ARouter.getInstance().build("/App/QuoteDetail").withInt("id",item.form).navigation()
                }

            }

        })

    }
    //我的审批
    private fun getApprovalQuotes(){
        var quoteModel= QuoteModel()
        // Page size is fixed at 20, and this product must match the paging step in the load-more
        // listener.
        quoteModel.getApprovalQuotes(param_offset*20,object :OnHttpEntitysListener<ApprovalEntity>(){
            override fun onSucceed(tag: Any?, entitys: MutableList<ApprovalEntity>) {
                 // The page is checked when the response arrives, so page 0 replaces the data and
                 // any other page appends.
                 if (param_offset==0){
                     approvalAdapter.setNewInstance(entitys)
                 }else{
                     approvalAdapter.addData(entitys)
                 }
                // Closes whichever of the refresh header or load-more footer is running, ending
                // its animation.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
            }

        })
    }

}
