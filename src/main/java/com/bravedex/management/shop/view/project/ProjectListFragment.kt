/*
 * Drives one paged list of projects. reload resets the page counter, and loadPage asks
 * ProjectListPresenter for rows starting at offset * 20. The presenter answers through
 * showProjects, which replaces or appends the adapter data and advances the counter. The search
 * key and status come from the hosting ProjectListActivity when the view is created and later
 * through onChange, while isMy comes from the arguments set by newInstance. Pull-to-refresh calls
 * reload and pull-up calls loadPage.
 */
package com.bravedex.management.shop.view.project

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.ProjectListAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.ProjectListContract
import com.bravedex.management.mvp.presenter.ProjectListPresenter
import com.bravedex.management.view.project.ProjectListActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * One tab of the project list: all projects, or only those the user manages ("isMy"). It follows
 * the search text and status filter of the hosting ProjectListActivity, pages 20 at a time and
 * opens a project's details on tap.
 */
class ProjectListFragment : BaseFragment<ProjectListContract.View, ProjectListPresenter>(),
    ProjectListContract.View, ProjectListActivity.onSearchConditionListener {

    private var isMy = false
    private var key = ""
    private var status = 0
    /** Pages loaded so far; the next request starts at offset * 20. */
    private var offset = 0
    /**
     * Created with an empty list and kept for the fragment's lifetime, so it outlives view
     * recreation; onViewCreated attaches it to each new RecyclerView.
     */
    private val projectAdapter = ProjectListAdapter(ArrayList())

    companion object {
        private const val ARG_IS_MY = "isMy"
        private const val PAGE_SIZE = 20

        fun newInstance(isMy: Boolean): ProjectListFragment {
            val fragment = ProjectListFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_MY, isMy)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setLayID(): Int = R.layout.fragment_project_list

    override fun initPresenter(): ProjectListPresenter = ProjectListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the all-projects tab.
        isMy = arguments?.getBoolean(ARG_IS_MY) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_project_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = projectAdapter
        }
        // Rows that are not ProjectEntity are ignored on tap.
        projectAdapter.setOnItemClickListener { adapter, _, position ->
            val project = adapter.data[position] as? ProjectEntity ?: return@setOnItemClickListener
            ARouter.getInstance().build("/App/ProjectDetails")
                .withInt("projectId", project.id)
                .navigation()
        }
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refresh_project_list)
        refreshLayout.setOnRefreshListener { reload() }
        refreshLayout.setOnLoadMoreListener { loadPage() }

        (hostAct as? ProjectListActivity)?.let {
            // The host's current filter is copied before the first reload so the first request
            // matches what the activity shows; outside a ProjectListActivity, an empty key and
            // status 0 are used.
            key = it.key
            status = it.status
            it.setOnSearchConditionListener(this)
        }
        reload()
    }

    override fun onChange(key: String, status: Int) {
        // The status spinner reports its first selection too; an unchanged filter is not loaded
        // again, so two first pages cannot both land in the list.
        if (key == this.key && status == this.status) return
        this.key = key
        this.status = status
        // Before the view exists, the new filter is only stored, and the first load happens in
        // onViewCreated.
        if (view != null) reload()
    }

    private fun reload() {
        offset = 0
        loadPage()
    }

    private fun loadPage() {
        // Page n, counted from 0, starts at row n * 20, so after two loaded pages the request asks
        // for rows from 40.
        presenter?.searchObject(key, status, offset * PAGE_SIZE, isMy)
    }

    override fun showProjects(data: MutableList<ProjectEntity>) {
        // An answer that arrives after the view is gone is dropped.
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refresh_project_list) ?: return
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // offset is still 0 when a reload's answer arrives, so that answer replaces the list
        // instead of appending to it.
        if (offset == 0) {
            projectAdapter.setNewInstance(data)
            projectAdapter.setEmptyView(getEmptyView(R.drawable.icon_default_project, "暂无项目哦～"))
        } else {
            projectAdapter.addData(data)
        }
        // The counter advances only after the data is placed, so the next loadPage asks for the
        // following page.
        offset++
        // A short page is the last one.
        refreshLayout.setEnableLoadMore(data.size >= PAGE_SIZE)
    }
}
