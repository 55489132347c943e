package com.bravedex.management.view.approval

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.R
import com.bravedex.management.adpter.AccessoryAdapter
import com.bravedex.management.adpter.ReviewProcess2Adapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ApplyCommonDetailsEntity
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.mvp.contract.ApplyDetailsContract
import com.bravedex.management.mvp.presenter.ApplyDetailsPresenterImpl
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

class ApprovalDetailsActivity : BaseActivity<ApplyDetailsContract.View, ApplyDetailsPresenterImpl>(), ApplyDetailsContract.View, View.OnClickListener {

    /**
     * These values are compared with the "type" extra. Only APPLY_DETAILS selects the applyDetails
     * title; any other value, including the default of -1, shows approval_details.
     */
    companion object {
        val APPLY_DETAILS = 1
        val APPROVAL_DETAILS = 2
        val APPROVAL_NOTIFICATION = 3
    }

    /**
     * The adapter is created empty once, and each details callback replaces its data through
     * setNewInstance.
     */
    private val stepAdapter =
        ReviewProcess2Adapter(java.util.ArrayList()) 

    /**
     * This is set only in notification mode, and approveWorkflow sends nothing while it is null.
     */
    private var notificationEntity: NotificationEntity? = null
    /**
     * This stays null until details are delivered, and onClick returns early while it is null.
     */
    private var mDetailsEntity: ApplyCommonDetailsEntity? = null

    override fun todo() {
        initView()
        val type = intent.getIntExtra("type", -1)
        setToolbarTitle(if (type == APPLY_DETAILS) getString(R.string.applyDetails) else getString(R.string.approval_details))

        if (APPROVAL_NOTIFICATION == type) {
            findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.VISIBLE
            (intent.getSerializableExtra("bean") as? NotificationEntity)?.run {
                notificationEntity = this
                presenter.getCommonApplyDetails(target)
            }
        } else {
            // A missing "id" extra falls back to -1, which is still passed to the presenter.
            val id = intent.getIntExtra("id", -1)
            presenter.getCommonApplyDetails(id)
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_approval).apply {
            layoutManager = LinearLayoutManager(this@ApprovalDetailsActivity)
            adapter = stepAdapter
            isNestedScrollingEnabled = false
        }
        findViewById<RoundTextView>(R.id.tv_agree).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.tv_reject).setOnClickListener(this)
    }

    override fun initPresenter(): ApplyDetailsPresenterImpl {
        return ApplyDetailsPresenterImpl()
    }

    override fun onShowCommonApplyDetails(commonDetailsEntity: ApplyCommonDetailsEntity?) {
        // A null result leaves all views unchanged and keeps onClick disabled.
        commonDetailsEntity ?: return
        mDetailsEntity = commonDetailsEntity
        findViewById<TextView>(R.id.applierName).text = commonDetailsEntity.applierName
        findViewById<TextView>(R.id.approvalType).text = commonDetailsEntity.name
        findViewById<TextView>(R.id.tv_project).text = commonDetailsEntity.contractName
        findViewById<TextView>(R.id.content).text = commonDetailsEntity.summary
        val applyDate = DateUtil.formatToYMD(commonDetailsEntity.applyDate)
        findViewById<TextView>(R.id.applyTime).text = applyDate
        val status = findViewById<RoundTextView>(R.id.tv_status)
        // The status is hidden first and shown only when the approval value has an entry in
        // APPROVAL_STATUS_TITLE_COLORS, so unknown values stay hidden.
        status.visibility = View.GONE
        XConstant.APPROVAL_STATUS_TITLE_COLORS[commonDetailsEntity.approval]?.run {
            findViewById<RoundTextView>(R.id.tv_status).apply {
                text = this@run.text
                visibility = View.VISIBLE
            }
        }

        commonDetailsEntity.steps?.run {
            val list = java.util.ArrayList<ApplyProcessStepEntity>()
            // The steps map's keys are copied into each entity's step field for the adapter. The
            // list follows the map's iteration order.
            for ((key, entity) in this) {
                entity.step = key
                list.add(entity)
            }
            stepAdapter.setNewInstance(list)
        }

        // When files is null, the attachment list gets no adapter.
        commonDetailsEntity.files?.run {
            findViewById<RecyclerView>(R.id.attachment).apply {
                layoutManager = LinearLayoutManager(this@ApprovalDetailsActivity)
                adapter = AccessoryAdapter(this@run)
                isNestedScrollingEnabled = false
            }
        }
    }
    // 通过审批或者拒绝审批的对话框
    private var dialog: DialogCommonNotificationDispose? = null
    //监听器
    override fun onClick(v: View?) {
        v ?: return
        mDetailsEntity ?: return
        when (v.id) {
            R.id.tv_agree -> {
                // The agree dialog passes 0 to approveWorkflow and accepts any remark, including
                // an empty one.
                dialog = DialogCommonNotificationDispose.newInstance("同意申请")
                dialog!!.show(supportFragmentManager, "DialogTaskReject")
                dialog!!.apply {
                    setRejectTaskStopListener(object :DialogCommonNotificationDispose.RejectTaskStopListener{
                        override fun onReject(content: String) {
                            approveWorkflow(0, content)
                        }

                    })
                }
            }
            R.id.tv_reject ->{
                dialog = DialogCommonNotificationDispose.newInstance("拒绝申请")
                dialog!!.show(supportFragmentManager, "DialogTaskReject")
                dialog!!.apply {
                    setRejectTaskStopListener(object :DialogCommonNotificationDispose.RejectTaskStopListener{
                        override fun onReject(content: String) {
                            // A reject needs a remark; an empty one only shows a toast and sends
                            // no request.
                            if (this@ApprovalDetailsActivity.isEmpty(content)) {
                                this@ApprovalDetailsActivity.showToast("请填写备注")
                                return
                            }
                            approveWorkflow(1, content)
                        }

                    })
                }
            }
        }
    }

    /**
     * reject is 0 to approve and 1 to reject. The notification supplies target, formType and id.
     */
    fun approveWorkflow(reject:Int,summary:String){
        notificationEntity?.run {
            presenter.approveWorkflow(target,formType, id,reject,summary)
        }

    }
    override fun onApprovalSuccess() {
        showToast(R.string.successful_operation)
        // Posting NOTIFICATION_REFRESH lets subscribers to that event reload before this screen
        // closes.
        EventBusUtils.post(EventMessage(EventCode.NOTIFICATION_REFRESH))
        finish()
    }

    /**
     * Only closes the screen; no toast or event is sent here.
     */
    override fun onCancelSuccess() {
        finish()
    }


    /**
     * The layout must contain every id looked up with findViewById in this activity.
     */
    override fun setLayID(): Int {
        return R.layout.activity_approval_details
    }

}
