package com.bravedex.management.view.notification

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.adpter.ReviewProcess2Adapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.CompanyMessageEntity
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.mvp.contract.CompanyMessageDetailsContract
import com.bravedex.management.mvp.presenter.CompanyMessageDetailsPresenter
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.bravedex.management.widget.CommonFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

/**
 * A company announcement. "type" says where it was opened from: 1 my own application ("id"),
 * 2 an approval to-do ("bean", the notification; the announcement is its target), 3 the
 * announcement list ("id"). Types 1 and 2 also show the approval steps, and for type 2 the current
 * approver can agree or reject.
 */
@Route(path = "/App/CompanyMessageDetails")
class CompanyMessageDetailsActivity : BaseActivity<CompanyMessageDetailsContract.View, CompanyMessageDetailsPresenter>(),
    CompanyMessageDetailsContract.View, View.OnClickListener {

    /**
     * A missing "type" extra means the list view, 3.
     */
    private var pageType = 0
    private var messageId = 0
    private var notification: NotificationEntity? = null
    /**
     * 22 unless the notification carries a positive formType.
     */
    private var formType = COMPANY_MESSAGE_FORM_TYPE
    private var dialog: DialogCommonNotificationDispose? = null
    private val stepAdapter = ReviewProcess2Adapter(ArrayList())

    override fun setLayID(): Int = R.layout.activity_company_message_details

    override fun initPresenter(): CompanyMessageDetailsPresenter = CompanyMessageDetailsPresenter()

    override fun todo() {
        setToolbarTitle("公告详情")
        pageType = intent.getIntExtra("type", TYPE_LIST)
        messageId = intent.getIntExtra("id", 0)
        if (pageType == TYPE_APPROVAL) {
            // The safe cast turns a missing or wrong bean into null, and messageId then stays
            // whatever "id" gave.
            notification = intent.getSerializableExtra("bean") as? NotificationEntity
            notification?.let {
                messageId = it.target
                if (it.formType > 0) formType = it.formType
            }
        }
        findViewById<RecyclerView>(R.id.rv_message_steps).apply {
            layoutManager = LinearLayoutManager(this@CompanyMessageDetailsActivity)
            isNestedScrollingEnabled = false
            adapter = stepAdapter
        }
        findViewById<TextView>(R.id.tv_message_agree).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_message_reject).setOnClickListener(this)
        // Stops before any request, so nothing but the toolbar title and the toast is shown.
        if (messageId <= 0) {
            showToast("公告不存在")
            return
        }
        // Only the approval views need the steps.
        presenter?.getMessage(messageId, pageType != TYPE_LIST)
    }

    override fun showMessage(entity: CompanyMessageEntity) {
        findViewById<TextView>(R.id.tv_message_title).text = entity.title ?: ""
        val info = StringBuilder()
        if (!isEmpty(entity.applierName)) info.append(entity.applierName).append("  ")
        if (entity.applyDate > 0) info.append(DateUtil.formatToYMD_HM(entity.applyDate))
        findViewById<TextView>(R.id.tv_message_info).text = info.toString()
        findViewById<TextView>(R.id.tv_message_content).text = entity.message ?: ""
        findViewById<CommonFileView>(R.id.cfv_message_files).setFiles(entity.files)

        val approvalLayout = findViewById<View>(R.id.ll_message_approval)
        val operateLayout = findViewById<View>(R.id.ll_message_operate)
        val statusView = findViewById<TextView>(R.id.tv_message_status)
        // The list view, or an announcement without steps, hides all approval views, including the
        // buttons.
        if (pageType == TYPE_LIST || entity.steps.isNullOrEmpty()) {
            approvalLayout.visibility = View.GONE
            operateLayout.visibility = View.GONE
            statusView.visibility = View.GONE
            return
        }
        approvalLayout.visibility = View.VISIBLE
        // Looked up by the approval code; a code with no entry hides the status label.
        val status = XConstant.APPROVAL_STATUS_TITLE_COLORS[entity.approval]
        if (status != null) {
            statusView.visibility = View.VISIBLE
            statusView.text = status.text
            statusView.setTextColor(ContextCompat.getColor(this, status.bgcolor))
        } else {
            statusView.visibility = View.GONE
        }
        // Each step is tagged with its map key, as the step list expects.
        val steps = arrayListOf<ApplyProcessStepEntity>()
        // The rows appear in the map's iteration order.
        entity.steps.forEach { (key, step) ->
            step.step = key
            steps.add(step)
        }
        stepAdapter.setNewInstance(steps)
        // All three conditions are needed; for example type 1, the user's own application, shows
        // the steps but never the buttons.
        operateLayout.visibility =
            if (pageType == TYPE_APPROVAL && notification != null && ApplyHelper.isCurrentApprover(entity.steps)) View.VISIBLE
            else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_message_agree -> showDisposeDialog("同意申请", REJECT_NO)
            R.id.tv_message_reject -> showDisposeDialog("拒绝申请", REJECT_YES)
        }
    }

    private fun showDisposeDialog(title: String, reject: Int) {
        // Each tap creates a new dialog and replaces the reference, which approveSuccess later
        // dismisses. The listener is attached right after show.
        dialog = DialogCommonNotificationDispose.newInstance(title)
        dialog?.show(supportFragmentManager, "DialogCommonNotificationDispose")
        dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
            override fun onReject(summary: String) {
                // Agreeing may go without a remark; a rejection must say why.
                if (reject == REJECT_YES && isEmpty(summary)) {
                    showToast("请填写备注")
                    return
                }
                // Without the notification there is no event id, so nothing is sent and the dialog
                // stays open.
                val event = notification ?: return
                presenter?.approveWorkflow(messageId, formType, event.id, reject, summary)
            }
        })
    }

    override fun approveSuccess() {
        dialog?.dismiss()
        // Same event as the other approval screens, so the to-do lists reload.
        EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
        finish()
    }

    companion object {
        private const val TYPE_APPROVAL = 2
        private const val TYPE_LIST = 3
        /** Form type of a company announcement in the approval flow. */
        private const val COMPANY_MESSAGE_FORM_TYPE = 22
        private const val REJECT_NO = 0
        private const val REJECT_YES = 1
    }
}
