/*
 * Shows a paged list of inspection projects, loaded 20 at a time and optionally narrowed by a
 * project type filter. getProjects puts the filter type and offset × 20 into a reused params map
 * and calls the model. On success, page 0 replaces the adapter data and later pages are appended,
 * then offset moves to the next page. Pull-to-refresh, the ACCEPTANCE_REPORT_DATA event and a
 * filter result all reset offset to 0 before reloading, while load-more keeps it. The filter goes
 * to the filter screen with request code 0 and comes back through onActivityResult.
 */
package com.bravedex.management.view.project

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.InspectionProjectListAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.InspectionProjectEntity
import com.bravedex.management.entity.filter.InspectionProjectFilter
import com.bravedex.management.mvp.model.AcceptanceReportModel
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/App/InspectionProjectList")
class InspectionProjectListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Counts pages, not items. After two successful loads it is 2, so the next request sends
     * offset 40.
     */
    private var offset = 0
    /**
     * Kept between calls, so the "type" set by an earlier call remains in the map even if mFilter
     * becomes null.
     */
    private var params: MutableMap<String, Any> = mutableMapOf()

    override fun setLayID(): Int {
        return R.layout.activity_inspection_project_list
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        initView()
        getProjects()
    }

    private fun initView() {
        setToolbarTitle("项目巡检")
        setRightText("筛选")
        setRightTextClickListener {
            // Request code 0; the filter screen answers with result code IntentConstant.CHECK_INSPECTION_PROJECT_FILTER_RESULT_CODE, which
            // onActivityResult checks.
            ARouter.getInstance().build("/App/InspectionProjectListFilter").withSerializable("filter", mFilter).navigation(this@InspectionProjectListActivity, 0)
        }
        findViewById<RecyclerView>(R.id.rv_project).adapter = mInspectionProjectAdapter
        // Opens the acceptance report with the item's contract as the id and its name as the name.
        // A null item at that position is ignored.
        mInspectionProjectAdapter.setOnItemClickListener { adapter, view, position ->
            mInspectionProjectAdapter.getItem(position)?.let {
                ARouter.getInstance().build("/App/AcceptanceReport")
                    .withSerializable("bean", INameEntity(it.contract, it.name))
                    .navigation()
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            offset = 0
            getProjects()
        }
        // Leaves offset unchanged, so the request asks for the page after the last successful one.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            getProjects()
        }
    }

    private var mInspectionProjectAdapter = InspectionProjectListAdapter()

    /**
     * Starts as a default filter and is replaced only by a filter returned in onActivityResult.
     */
    private var mFilter: InspectionProjectFilter? = InspectionProjectFilter()

    private fun getProjects() {
        mFilter?.let {
            params.put("type", it.type)
        }
        // Example: offset 3 sends 60.
        params.put("offset", offset.times(20))
        // Only onSucceed is handled here, and offset advances only inside it, so a request that
        // does not succeed leaves the page index where it was.
        AcceptanceReportModel().getProjectPatrolReportings(params, object : OnHttpEntitysListener<InspectionProjectEntity>() {
            override fun onSucceed(tag: Any?, entity: MutableList<InspectionProjectEntity>) {
                // Ends whichever refresh or load-more animation started this request.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
                if (offset == 0) {
                    mInspectionProjectAdapter.setNewInstance(entity)
                } else {
                    mInspectionProjectAdapter.addData(entity)
                }
                // Advances even when the page came back empty, so the next load-more asks for the
                // page after it.
                offset++
                mInspectionProjectAdapter.setEmptyView(this@InspectionProjectListActivity.getEmptyView())
            }
        })
    }

    /**
     * Returning true opts this screen into EventBus delivery, which onReceiver relies on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread because the reload updates the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            // Event EventCode.ACCEPTANCE_REPORT_DATA reloads the list from the first page.
            EventCode.ACCEPTANCE_REPORT_DATA -> {
                offset = 0
                getProjects()
            }
        }
    }

    /**
     * Only the result code is checked, and the request code is ignored. A null data intent changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            when (resultCode) {
                // IntentConstant.CHECK_INSPECTION_PROJECT_FILTER_RESULT_CODE is the result code the filter screen sets on submit; the new filter is
                // applied and the list reloads from page 0.
                IntentConstant.CHECK_INSPECTION_PROJECT_FILTER_RESULT_CODE -> {
                    (data.getSerializableExtra("filter") as? InspectionProjectFilter)?.let {
                        mFilter = it
                        offset = 0
                        getProjects()
                    }
                }
            }
        }
    }
}
