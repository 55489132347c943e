package com.bravedex.management.view.project

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.ProjectProcessBean
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.mvp.model.ProcessModel
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import kotlinx.android.synthetic.main.activity_project_process.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class ProjectProcessActivity : BaseActivity<Any, BasePresenter<Any>>() {


    /**
     * Supplied by the intent under Project; without it projectId stays 0 and nothing is loaded.
     */
    var mProjectEntity: ProjectEntity? = null
    private var paramOwner = 0
    private var projectId = 0
    /**
     * Stays 999 unless the intent supplies OrderStatus; checked before a new process can be added.
     */
    var param_order_status = 999

    override fun setLayID(): Int {
        return R.layout.activity_project_process
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("项目流程")
        mProjectEntity?.let {
            projectId = it.id
            paramOwner = it.owner
        }
        initView()
        getProcess()
    }

    private fun initView() {
        rv_process.adapter = mProcessAdapter
        // Opens the details of the tapped process by its id, with PageType 1.
        mProcessAdapter.setOnItemClickListener { adapter, view, position ->
            val processEntity = mProcessAdapter.getItem(position)
            ARouter.getInstance()
                    .build("/App/ProcessDetails")
                    .withInt("ProcessId", processEntity.id)
                    .withInt("PageType",1)
                    .navigation()
        }

        if (UserUtils.getInstance().compareOwner(paramOwner)) {
            fab_new.visibility = View.VISIBLE
        } else {
            fab_new.visibility = View.VISIBLE
        }
        fab_new.setOnClickListener {
            // When OrderHelper.isPauseOrder reports the order as paused or cancelled, a toast is
            // shown and no screen is opened.
            if (OrderHelper.isPauseOrder(param_order_status)){
                showToast("该项目/订单已暂停/已取消，不能操作！")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/App/NewProcess")
                    .withSerializable("ProjectBean", mProjectEntity)
                    .navigation()
        }
    }


    private var mProcessAdapter = object : BaseQuickAdapter<ProjectProcessBean, BaseViewHolder>(R.layout.item_process_layout) {
        override fun convert(holder: BaseViewHolder, item: ProjectProcessBean) {
            holder.setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_manager_name, item.managerName)
                    .setText(R.id.tv_begin_date, DateUtil.formatToYMD(item.bgndate))
                    .setText(R.id.tv_end_date, DateUtil.formatToYMD(item.duedate))
        }

    }

    private fun getProcess() {
        // Without a project id no request is made and the list keeps its earlier content.
        if (projectId == 0) return
        ProcessModel().getContractProcess(projectId,object :OnHttpEntitysListener<ProjectProcessBean>(){
            override fun onSucceed(tag: Any?, list: MutableList<ProjectProcessBean>) {
                // Replaces the whole list; the empty view is only set once a response succeeds.
                mProcessAdapter.setNewInstance(list)
                mProcessAdapter.setEmptyView(this@ProjectProcessActivity.getEmptyView())
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // both event codes reload the process list
        when (msg.code) {
            EventCode.ProcessTreeRefresh -> {
                getProcess()
            }
            EventCode.DELETE_PROCESS_SUCCESS -> {
                getProcess()
            }
        }
    }
}
