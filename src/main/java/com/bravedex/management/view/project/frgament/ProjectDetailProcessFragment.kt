/*
 * Shows the processes of one project, lets the user start a new process and opens a detail screen
 * for a tapped one. The project arrives through the arguments. onViewCreated wires the add button
 * to NewProcessActivity, then sets up the list, which also sends the first getProcessData request
 * to the presenter. Results come back in onShowData and replace the adapter contents. A
 * ProcessTreeRefresh event on the bus repeats the request, so the list updates without recreating
 * the fragment.
 */
package com.bravedex.management.view.project.frgament

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bravedex.management.R
import com.bravedex.management.adpter.ProjectDetailProcessAdapter
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.contract.ProjectDetailProcessContract
import com.bravedex.management.mvp.presenter.ProjectDetailProcessPresenterImpl
import com.bravedex.management.view.create.NewProcessActivity
import com.norbemex.baselibrary.eventbus.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 工程流程
 */
class ProjectDetailProcessFragment : BaseFragment<ProjectDetailProcessContract.View, ProjectDetailProcessPresenterImpl>(), ProjectDetailProcessContract.View {
    /**
     * Null when no arguments were set; then the add button does nothing and no data is requested.
     */
    private var bean: ProjectEntity? = null
    /**
     * Exists before the view does, so onShowData can fill it whenever a result arrives.
     */
    private var processAdapter: ProjectDetailProcessAdapter = ProjectDetailProcessAdapter(ArrayList())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.let {
                bean = it.getSerializable(ARG_PARAM1) as ProjectEntity
            }
        }
    }

    override fun initPresenter(): ProjectDetailProcessPresenterImpl {
        return ProjectDetailProcessPresenterImpl()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListView()
    }

    private fun initView() {
        // With no project, a tap is ignored; otherwise the project travels to NewProcessActivity
        // as an Intent extra under "ProjectBean".
        requireView().findViewById<FloatingActionButton>(R.id.fab_new).setOnClickListener {
            bean?.let {
                val intent = Intent(activity, NewProcessActivity::class.java)
                intent.putExtra("ProjectBean", it)
                hostAct.startActivity(intent)
            }

        }
    }

    private fun initListView() {
        requireView().findViewById<RecyclerView>(R.id.process_rv).apply {
            layoutManager = LinearLayoutManager(hostAct)
            isNestedScrollingEnabled = false;
            adapter = processAdapter;
            val layoutInflater = this@ProjectDetailProcessFragment.layoutInflater;
            requireView().findViewById<RecyclerView>(R.id.process_rv).apply {
                // Inflated against the list's parent so it gets that container's layout params,
                // but with attachToRoot false it is not added there; the adapter shows it when the
                // list is empty.
                val parent: ViewGroup = getParent() as ViewGroup
                val nodataView = layoutInflater.inflate(R.layout.base_nodata_layout, parent, false)
                processAdapter.setEmptyView(nodataView)
            }
        }
        // The first load starts only after the adapter and empty view are set.
        getProcessData();
        processAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data[position] as? ProcessDetailEntity)?.run {
                ARouter.getInstance().build("/App/ProcessDetails").withInt("ProcessId", this.id).withInt("PageType", 1).navigation()
            }
        }
    }

    private fun getProcessData() {
        bean?.let {
            // Unlike the camera and log lists, there is no id check here, so an id of 0 is still
            // requested.
            presenter.getProcessData(it.id)
        }

    }

    override fun onShowData(data: MutableList<ProcessDetailEntity>?) {
        // A null result leaves the current list as it is; any non-null list, even an empty one,
        // replaces it and brings up the empty view.
        data?.run {
            processAdapter.setNewInstance(this)
        }
    }

    override fun isRegisterEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<out Any?>) {
        // refresh request for the project process list
        when (msg.code) {
            EventCode.ProcessTreeRefresh -> {
                getProcessData()
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.fragement_process
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        fun newInstance(param1: ProjectEntity): ProjectDetailProcessFragment {
            val fragment = ProjectDetailProcessFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
