/*
 * Shows the list of approval workflows, loaded through the presenter when the screen starts and
 * again whenever a REFRESH_WORK_FLOW_LIST event arrives. The presenter answers through
 * onShowWorkFlows, which replaces the adapter contents. Tapping a row opens the create/edit route
 * with that workflow's id and PageType 2. The floating button opens the same route with PageType 1
 * and no id.
 */
package com.bravedex.management.view.apply

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.WorkFlowAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.mvp.contract.WorkFlowListContract
import com.bravedex.management.mvp.presenter.WorkFlowListPresenter
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_approval_process.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/App/WorkFlowList")
class ApprovalProcessActivity : BaseActivity<WorkFlowListContract.View, WorkFlowListPresenter>(), WorkFlowListContract.View {
    override fun initPresenter(): WorkFlowListPresenter = WorkFlowListPresenter()

    override fun setLayID(): Int = R.layout.activity_approval_process

    override fun todo() {
        this.setToolbarTitle("审批设置")
        initView()
        getWorkFlows()
    }

    private fun getWorkFlows() {
        presenter.getWorkFlows(0, 0)
    }

    private fun initView() {
        rv_process.layoutManager = LinearLayoutManager(this)
        rv_process.adapter = mWorkFlowAdapter
        // The null check skips navigation when the adapter has no item at the tapped position.
        mWorkFlowAdapter.setOnItemClickListener { adapter, view, position ->
            val wf = mWorkFlowAdapter.getItem(position)
            if (wf != null) {
                //点击编辑
                ARouter.getInstance().build("/App/CreateOrEditWorkFlow")
                        .withInt("WorkFlow", wf.id)
                        .withInt("PageType", 2)
                        .navigation()
            }

        }
        fab_new.setOnClickListener {
            ARouter.getInstance().build("/App/CreateOrEditWorkFlow").withInt("PageType", 1).navigation();
        }
    }

    private val mWorkFlowAdapter: WorkFlowAdapter = WorkFlowAdapter(mutableListOf())


    override fun onShowWorkFlows(workFlows: MutableList<WorkFlowEntity>) {
        // The empty view is set after the list is replaced, so an empty result shows the
        // placeholder instead of a blank list.
        mWorkFlowAdapter.setNewInstance(workFlows)
        mWorkFlowAdapter.setEmptyView(getEmptyView())
    }


    /**
     * Runs on the main thread, so the reload starts from the UI thread. Only codes equal to
     * REFRESH_WORK_FLOW_LIST trigger it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        if (msg.code == EventCode.REFRESH_WORK_FLOW_LIST) {
            //刷新
            getWorkFlows();
        }
    }

    /**
     * Opts this screen into event bus registration; without it onReceiver would never be called.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
