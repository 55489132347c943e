/*
 * Lists tasks filtered by status and optionally by project, with the mode chosen from the "type"
 * intent extra. Type 1 requests status 1, and type 2, the default, requests status 3; any other
 * type leaves status 0 and a blank title. Paging, refresh and the project filter work as in the
 * order square: offset counts pages and resets to 0 on refresh or a filter change.
 * onShowOrderdTask replaces the list on page 0 and appends otherwise.
 */
package com.bravedex.management.view.subcontract

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.R
import com.bravedex.management.adpter.OrderedTasksAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.OrderdTaskContract
import com.bravedex.management.mvp.presenter.OrderdTaskPresenter
import com.bravedex.management.view.project.SearchObject2Activity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OrderedTasksActivity : BaseActivity<OrderdTaskContract.View, OrderdTaskPresenter>(), OrderdTaskContract.View {
    override fun initPresenter(): OrderdTaskPresenter {
        return OrderdTaskPresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_ordered_tasks
    }

    //1 计划列表 2 派单记录
    private var currentType = 0;
    /**
     * Page counter; the request offset is offset * 20, for example 20 for the second page.
     */
    private var offset = 0

    override fun todo() {
        setToolbarTitle("订单广场")
        currentType = intent.getIntExtra("type", 2)
        // Clears the title set just above, and only types 1 and 2 set a new one below, so for any
        // other type the title stays blank.
        setToolbarTitle("")
        findViewById<TextView>(R.id.et_search).setOnClickListener { startActivityForResult(Intent(this, SearchObject2Activity::class.java), 0);overridePendingTransition(0,0) }
        findViewById<TextView>(R.id.all).setOnClickListener {
            findViewById<TextView>(R.id.et_search).text = ""
            params_contract = 0
            offset = 0
            getOrderdTasks()
        }
         // These checks run before the first getOrderdTasks call, so param_status is already fixed
         // when the first page is requested.
         if (currentType==1){
            setToolbarTitle("计划列表")
            param_status = 1
        }
        if (currentType == 2){
            setToolbarTitle("派单记录")
            param_status = 3
        }
        findViewById<RecyclerView>(R.id.rv_common).run {
            layoutManager = LinearLayoutManager(this@OrderedTasksActivity)
            adapter = orderedTasksAdapter
        }
        orderedTasksAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is OrderedTaskEntity) {
                var intent = Intent(this, SubcontractDetailsActivity::class.java)
                // Only the id is passed to the details screen, with no "type" extra.
                intent.putExtra("id", item.id)
                startActivity(intent)
            }
        }
        getOrderdTasks()
        initRefreshLayout()
    }

    private fun initRefreshLayout(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnLoadMoreListener {
                    getOrderdTasks()
                }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener {
                    offset = 0
                    getOrderdTasks()
                }
    }

    fun getOrderdTasks() {
        presenter.getOrderdTasks(params_contract, param_status, offset * 20)
    }

    override fun onShowOrderdTask(taskEntities: MutableList<OrderedTaskEntity>?) {
        // A null response returns before offset or the list changes.
        taskEntities ?: return
        if (offset == 0)
            orderedTasksAdapter.setNewInstance(taskEntities)
        else
            orderedTasksAdapter.addData(taskEntities)
        // Advances on every non-null response, including an empty page.
        offset++
        closeRefresh()
    }

    private fun closeRefresh(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    private var param_status: Int = 0
    private var params_contract: Int = 0
    private val orderedTasksAdapter = OrderedTasksAdapter(arrayListOf())


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when (resultCode) {
            1402 -> {
                val item = data.getSerializableExtra("bean")
                // As in the order square, only a ProjectEntity returned with result code 1402 sets
                // the project filter and restarts from page 0.
                if (item is ProjectEntity) {
                    params_contract = item.id
                    findViewById<TextView>(R.id.et_search).text = item.name
                    offset = 0
                    getOrderdTasks()
                }

            }
        }
    }

}
