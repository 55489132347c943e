/*
 * Lists the log entries of one project and opens a detail screen when an entry is tapped. The
 * project comes in through the arguments bundle set by newInstance. Once the view exists, getLogs
 * asks the presenter for the logs, which come back through onShowLogs. The fragment subscribes to
 * the event bus, so a RefreshLog event repeats the same request and replaces the shown list.
 */
package com.bravedex.management.view.project.frgament

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.R
import com.bravedex.management.adpter.ProjectLogAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectLogEntity
import com.bravedex.management.mvp.contract.ProjectLogContract
import com.bravedex.management.mvp.presenter.ProjectLogPresenterImpl
import com.norbemex.baselibrary.eventbus.EventMessage
import com.alibaba.android.arouter.launcher.ARouter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 工程日志
 */
class ProjectDetailLogFragment : BaseFragment<ProjectLogContract.View, ProjectLogPresenterImpl>(), ProjectLogContract.View {
    private var projectEntity: ProjectEntity? = null
    /**
     * Created with the fragment, so results have a target even though getLogs runs before the
     * adapter is attached to the list.
     */
    private var projectAdapter: ProjectLogAdapter = ProjectLogAdapter(ArrayList())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.let {
                projectEntity = it.getSerializable(ARG_PARAM1) as ProjectEntity
            }
        }
    }

    override fun initPresenter(): ProjectLogPresenterImpl {
        return ProjectLogPresenterImpl()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView fires the request before initLogAdapter wires the list; this works only because
        // the adapter already exists as a field.
        initView();
        initLogAdapter();
    }

    private fun initView() {
        getLogs()
    }

    override fun onShowLogs(data: MutableList<ProjectLogEntity>) {
        data.forEach {
            // Every entry's contractName is overwritten with the project's name; with a null name
            // the concatenation yields the text "null", and with no project the entries keep their
            // own value.
            projectEntity?.apply {
                it.contractName="" + name
            }
        }
        // Replaces the whole adapter list instead of appending, so a refresh never duplicates
        // entries.
        projectAdapter.setNewInstance(data)
    }

    private fun initLogAdapter() {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_common)
        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv.adapter = projectAdapter
        // Shown in place of the list when it has no entries.
        projectAdapter.setEmptyView(getEmptyView(content = "暂无日志"))
        projectAdapter.setOnItemClickListener { adapter, view, position ->
            if (adapter.data[position] is ProjectLogEntity) {
                val entity: ProjectLogEntity = adapter.data[position] as ProjectLogEntity
                ARouter.getInstance().build("/App/dynamic_details").withSerializable("bean", entity).navigation()
            }
        }
    }

    override fun onLikeSuccess() {
    }

    override fun onShowData(data: MutableList<ProjectEntity?>) {
    }

    private fun getLogs() {
        projectEntity?.let{
            // Ids of 0 or below send no request; owner, id, an empty string and -1 are forwarded
            // unchanged.
            if (it.id>0){
                presenter.getLogs(it.owner, it.id, "", -1)
            }
        }
    }

    /**
     * Opts in to the event bus that onReceiver depends on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // refresh request for the project log list
        if (msg.code==EventCode.RefreshLog){
            getLogs()
        }
    }

    override fun setLayID(): Int {
        return R.layout.common_rv2
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        fun newInstance(projectEntity: ProjectEntity): ProjectDetailLogFragment {
            val fragment = ProjectDetailLogFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, projectEntity)
            fragment.arguments = args
            return fragment
        }
    }

}
