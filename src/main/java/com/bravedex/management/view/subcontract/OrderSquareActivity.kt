/*
 * Shows a paged list of order-square tasks that can be narrowed to one project, with loading done
 * through the presenter. The search field opens a picker for a result. A project coming back sets
 * params_contract, resets offset and reloads, and the "all" button clears the filter the same way.
 * Pull-to-refresh resets offset while load-more keeps it. onShowOrderSquares replaces or appends
 * rows depending on whether offset is still 0, then advances it.
 */
package com.bravedex.management.view.subcontract

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.OrderSquareContract
import com.bravedex.management.mvp.presenter.OrderSquarePresenterImpl
import com.bravedex.management.view.project.SearchObject2Activity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OrderSquareActivity : BaseActivity<OrderSquareContract.View, OrderSquarePresenterImpl>(), OrderSquareContract.View {

    override fun initPresenter(): OrderSquarePresenterImpl {
        return OrderSquarePresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_order_square
    }

    override fun todo() {
        setToolbarTitle("订单广场")
        initView()
    }

    private fun initView() {
        // The request code 0 is not checked on return; onActivityResult reacts only to resultCode
        // 1402 carrying a ProjectEntity under "bean".
        findViewById<TextView>(R.id.et_search).setOnClickListener { startActivityForResult(Intent(this, SearchObject2Activity::class.java), 0);overridePendingTransition(0,0) }
        findViewById<TextView>(R.id.all).setOnClickListener {
            findViewById<TextView>(R.id.et_search).text = ""
            params_contract = 0
            offset = 0
            getOrders()
        }
        findViewById<RecyclerView>(R.id.rv_common).run {
            layoutManager = LinearLayoutManager(this@OrderSquareActivity)
            adapter = orderAdapter
        }

        orderAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is OrderedTaskEntity) {
                var intent = Intent(this, SubcontractDetailsActivity::class.java)
                intent.putExtra("id", item.id)
                // The details screen gets type 3 in addition to the id, while OrderedTasksActivity
                // passes only the id.
                intent.putExtra("type", 3)
                startActivity(intent)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener {
                    offset = 0
                    getOrders()
                }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnLoadMoreListener {
                    getOrders()
                }
        getOrders()
    }

    private var params_contract: Int = 0
    /**
     * This is a page counter, not an item index: getOrders sends offset * 20, so after two loaded
     * pages the next request starts at item 40.
     */
    private var offset = 0
    private val orderAdapter = OrderSquareAdapter(R.layout.ordered_task_item_layout2)
    private fun getOrders() {
        presenter.getOrderSquare(params_contract, offset * 20)
    }

    override fun onShowOrderSquares(squareEntities: MutableList<OrderedTaskEntity>?) {
        // Runs before the null check, so both the refresh and load-more indicators stop even when
        // the response carries no list.
        closeRefresh()
        squareEntities ?: return
        // An offset of 0 means a fresh load (first open, refresh or filter change), so the list is
        // replaced; otherwise the page is appended. offset rises on every non-null response, empty
        // ones included.
        if (offset == 0)
            orderAdapter.setNewInstance(squareEntities)
        else
            orderAdapter.addData(squareEntities)
        offset++
    }

    private fun closeRefresh(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without data returns here and leaves the current filter and list
        // unchanged.
        data ?: return
        when (resultCode) {
            1402 -> {
                val item = data.getSerializableExtra("bean")
                // Only a ProjectEntity under "bean" changes the filter; any other extra is
                // ignored.
                if (item is ProjectEntity) {
                    params_contract = item.id
                    findViewById<TextView>(R.id.et_search).text = item.name
                    offset = 0
                    getOrders()
                }

            }
        }
    }

}
