package com.bravedex.management.view.approval

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.adpter.WorkFlowAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.mvp.contract.WorkFlowListContract
import com.bravedex.management.mvp.presenter.WorkFlowListPresenter
import kotlinx.android.synthetic.main.activity_work_flow_list.*
import java.io.Serializable

@Route(path = "/App/ChooseWorkFlow")
class WorkFlowListActivity : BaseActivity<WorkFlowListContract.View, WorkFlowListPresenter>(), WorkFlowListContract.View {
    override fun initPresenter(): WorkFlowListPresenter {
        return WorkFlowListPresenter()
    }

    @Autowired
    @JvmField
    var type: Int = 0
    /**
     * 审批类别
     */
    @Autowired
    @JvmField
    var catalog: Int = 0
    override fun todo() {
        setToolbarTitle("审批流程")
        initView()
        presenter.getWorkFlows(type,catalog)

    }

    private val mWorkFlowAdapter: WorkFlowAdapter = WorkFlowAdapter(mutableListOf())

    private fun initView() {
        rv_work_flow.layoutManager = LinearLayoutManager(this)
        rv_work_flow.adapter = mWorkFlowAdapter
        rv_work_flow.isNestedScrollingEnabled = false
        mWorkFlowAdapter.setOnItemClickListener { _, _, position ->
            mWorkFlowAdapter.getItem(position)?.let {
                // The tapped WorkFlowEntity is cast to Serializable for the "WorkFlow" extra, so
                // the entity must implement it or the tap throws.
                Intent().let { itt ->
                    itt.putExtra("WorkFlow", it as Serializable)
                    // Result code IntentConstant.CHECK_WORK_FLOW_RESULT_CODE is what the caller checks for; backing out returns no data.
                    setResult(IntentConstant.CHECK_WORK_FLOW_RESULT_CODE, itt)
                    finish()
                }
            }
        }
    }

    override fun onShowWorkFlows(workFlows: MutableList<WorkFlowEntity>) {
        // Each result replaces the whole list; the empty view tells the user that no template is
        // set up yet and to go to approval settings.
        mWorkFlowAdapter.setNewInstance(workFlows)
        mWorkFlowAdapter.setEmptyView(getEmptyView(content = "暂未设置流程模板,请前往审批设置"))

    }

    override fun setLayID() = R.layout.activity_work_flow_list
}
