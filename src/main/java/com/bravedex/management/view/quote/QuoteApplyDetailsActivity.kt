/*
 * Shows one quote's approval request and lets the current approver agree or reject it. The quote
 * id comes from the "id" extra or, if a notification was passed, from that notification's target.
 * getData loads the quote through QuoteModel, and updateView fills the rows, the status, the step
 * list and the agree/reject buttons. Both buttons open DialogCommonNotificationDispose and pass
 * its summary to approveWorkflow. A successful approval or read-marking posts NOTIFICATION_REFRESH
 * and closes the screen. initView must set param_id and event_id before getData and readEventFlow
 * use them.
 */
package com.bravedex.management.view.quote

import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.ReviewProcess2Adapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.model.ApplyModel
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.mvp.model.QuoteModel
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_quote_apply_details.*

/**
 * Desc : 报价审批详情
 *
 */

@Route(path = "/App/QuoteApplyDetail")
class QuoteApplyDetailsActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {

    // notification, pageType and param_id are filled in by QuoteApplyDetailsActivity$$ARouter$$Autowired
    @JvmField
    var notification: NotificationEntity? = null

    @JvmField
    var pageType = 0

    @JvmField
    var param_id = 0
    // Id of the notification that opened this screen; it stays 0 without one, and readEventFlow
    // sends it unchanged.
    private var event_id = 0
    // Starts empty; updateView replaces its data with the quote's steps.
    private var stepAdapter = ReviewProcess2Adapter(ArrayList())

    // Kept so approveWorkflow can dismiss the open dialog once the server accepts.
    private var dialog: DialogCommonNotificationDispose? = null

    // Sent as the source type to ApplyModel.approval to mark this as a quote approval.
    private var fromType = 20//报价审批来源

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }

    override fun todo() {
        setToolbarTitle("审批详情")
        initView()
        getData()
    }

    private fun initView() {
        if (notification != null) {
            // A passed notification must carry a non-null target and id, since both are unwrapped
            // with !!; its target overrides the "id" extra.
            param_id = notification?.target!!
            event_id = notification?.id!!
        }

        rv_approval.adapter = stepAdapter
    }

    private fun getData() {
        // Only the success callback is handled; until a detail arrives, the views stay as the
        // layout defines them.
        QuoteModel().getQuoteDetail(param_id, object : OnHttpEntityListener<QuoteEntity>() {

            override fun onSucceed(tag: Any?, bean: QuoteEntity) {
                updateView(bean)
            }

        })
    }

    /**
     * 更新页面中的所有视图信息
     */
    private fun updateView(bean: QuoteEntity) {
        item_name.setRightText(bean.name + ">")
        item_name.setRightColor(ContextCompat.getColor(this@QuoteApplyDetailsActivity, R.color.color_42b0ed))
        // Opening the quote detail marks the event read only when status is 3. readEventFlow then
        // also closes this screen once the server accepts.
        item_name.setOnClickListener {
            ARouter.getInstance().build("/App/QuoteDetail").withInt("id", bean.id).navigation()

            //已读当前事件
            if (bean.status == 3) {
                readEventFlow()
            }
        }
        item_seq.setRightText(bean.seq)
        item_applier_name.setRightText(bean.applierName)
        item_apply_time.setRightText(DateUtil.formatToYMD(bean.applyDate))

        item_project.setRightText(bean.contractName)
        item_area.setRightText(bean.area.toString() + "m²")

        // 审核状态
        val approvalStatus = XConstant.APPROVAL_STATUS_TITLE_COLORS[bean.approval]
        approvalStatus?.let {
            item_status.setRightText(approvalStatus.text)
            item_status.setRightColor(ContextCompat.getColor(this, approvalStatus.bgcolor))
        }

        // 当前进行审批操作人是否可操作同意,否决
        if (bean.approval != 0) {
            li_approval_flow.visibility = View.VISIBLE
            item_applier_name.visibility = View.VISIBLE
            item_apply_time.visibility = View.VISIBLE
            if (ApplyHelper.isCurrentApprover(bean.steps)) {
                tv_agree.visibility = View.VISIBLE
                tv_reject.visibility = View.VISIBLE
                tv_agree.setOnClickListener(this)
                tv_reject.setOnClickListener(this)
            } else {
                tv_agree.visibility = View.GONE
                tv_reject.visibility = View.GONE
            }
        } else {
            li_approval_flow.visibility = View.GONE
            item_applier_name.visibility = View.GONE
            item_apply_time.visibility = View.GONE
        }

        // 遍历map.entrySet()
        val list = arrayListOf<ApplyProcessStepEntity>()
        // Each entry's key is written into its value's step field, so the adapter gets every step
        // with its key in the map's iteration order; a null steps map gives an empty list.
        bean.steps?.forEach { map ->
            val key = map.key
            map.value.step = key
            list.add(map.value)
        }
        stepAdapter.setNewInstance(list)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Agree sends reject = 0 and accepts an empty summary.
            R.id.tv_agree -> {//同意
                dialog = DialogCommonNotificationDispose.newInstance("同意申请")
                dialog?.show(supportFragmentManager, "DialogTaskReject")
                dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        approveWorkflow(0, summary)
                    }
                })
            }
            R.id.tv_reject -> {//拒绝
                dialog = DialogCommonNotificationDispose.newInstance("拒绝申请")
                dialog?.show(supportFragmentManager, "DialogTaskReject")
                dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        //验证备注是否填写
                        if (isEmpty(summary)) {
                            showToast("请填写备注")
                            return
                        }

                        // 1 marks the approval as a rejection.
                        approveWorkflow(1, summary)
                    }
                })
            }
        }
    }

    //审批工作流
    fun approveWorkflow(reject: Int, summary: String) {
        // Nothing is sent without a notification, so a screen opened only with an "id" extra
        // cannot approve or reject.
        if (notification != null) {
            // Sends the notification's target as the quote id, fromType, the notification id, the
            // reject flag and the summary.
            ApplyModel().approval(notification?.target!!, fromType, notification?.id!!, reject, summary
                    , object : OnHttpSuccessListener(true) {
                override fun onSuccess(tag: Any?, data: String) {
                    // The dialog is dismissed only on success, so after a failed request the user
                    // can try again from the same dialog.
                    dialog?.dismiss()
                    EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
                    finish()
                }
            })
        }
    }

    //已阅事件流
    private fun readEventFlow() {
        // Uses the event_id set in initView, so the read mark targets the notification that opened
        // this screen.
        NotificationModel().readEventFlow(event_id, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
                finish()
            }
        })
    }

    override fun setLayID() = R.layout.activity_quote_apply_details
}
