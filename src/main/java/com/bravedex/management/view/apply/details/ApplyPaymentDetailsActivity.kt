package com.bravedex.management.view.apply.details

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.ReviewProcess2Adapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.RoutineAppEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.ApplyPaymentDetailsContract
import com.bravedex.management.mvp.presenter.ApplyPaymentDetailsPresenter
import com.bravedex.management.utils.AppUiUtils
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.CommonFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.norbemex.baselibrary.widget.MultiStateView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 付款审批详情
 */
class ApplyPaymentDetailsActivity : BaseActivity<ApplyPaymentDetailsContract.View, ApplyPaymentDetailsPresenter>()
    , ApplyPaymentDetailsContract.View
    , View.OnClickListener {

    override fun initPresenter(): ApplyPaymentDetailsPresenter = ApplyPaymentDetailsPresenter()

    // Filled from the "id" extra and used for loading, approving, cancelling, editing and marking
    // payment; 0 until set.
    @JvmField
    var fromId = 0 //申请id

    // Filled from the "PageType" extra. In updateOperating, 3 can show agree/reject and 1 can show
    // edit/cancel; any other value shows none of them.
    @JvmField
    var pageType = 1

    @JvmField
    var notification: NotificationEntity? = null

    // Set on every successful load in updateView.
    var currentBean: RoutineAppEntity? = null

    //审批流程步骤
    private val stepAdapter = ReviewProcess2Adapter(ArrayList<ApplyProcessStepEntity>())

    // Replaced on each agree/reject click; approveSuccess dismisses the latest one.
    private var dialog: DialogCommonNotificationDispose? = null

    // Set only from a notification; while it stays 0, approveWorkflow sends nothing.
    var eventId = 0

    // Starts at 16 and is replaced first by the notification's formType, then by the loaded
    // entity's. It is passed to both approve and cancel calls.
    var fromType = 16

    override fun setLayID(): Int {
        return R.layout.activity_apply_payment_details
    }

    // Notification fields must be copied before getPayment, or the request would use the extra's
    // id instead of the notification target.
    override fun todo() {
        setToolbarTitle("审批详情")
        notification?.let {
            fromId = it.target
            fromType = it.formType
            eventId = it.id
        }
        getPayment()
        initView()
        initOnClick()
    }

    private fun getPayment() {
        presenter.getDetails(fromId)
    }


    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_approval)?.adapter = stepAdapter
    }

    private fun initOnClick() {
        findViewById<Button>(R.id.tv_agree).setOnClickListener(this)
        findViewById<Button>(R.id.tv_reject).setOnClickListener(this)
    }

    // Posts REFRESH_APPLYS, whereas approveSuccess posts NOTIFICATION_REFRESH, so each signals a
    // different listener before closing.
    override fun cancelSuccess() {
        showToast("操作成功")
        EventBusUtils.post(EventMessage(EventCode.REFRESH_APPLYS))
        finish()
    }

    override fun approveSuccess() {
        dialog?.dismiss()
        showToast("操作成功")
        EventBusUtils.post(EventMessage(EventCode.NOTIFICATION_REFRESH))
        finish()
    }


    override fun showDetail(entity: RoutineAppEntity) {
        updateView(entity)
    }

    private fun updateView(bean: RoutineAppEntity) {
        currentBean = bean
        fromType = bean.formType
        findViewById<MultiStateView>(R.id.stateView).viewState = 0
        // Missing formType keys give an empty title, not the text "null".
        findViewById<TextView>(R.id.tv_name).text = XConstant.APPROVAL_FORMTYPE_TITLE[bean.formType] ?: ""
        // The payment-due row shows only for formType 30 and is hidden otherwise, including after
        // a reload.
        if (bean.formType == 30) {
            findViewById<RelativeLayout>(R.id.payment_due_layout).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.payment_due_layout).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_applier_date).text = DateUtil.formatToYMD_HM(bean.applyDate)
        findViewById<TextView>(R.id.tv_applier).text = bean.applierName
        findViewById<TextView>(R.id.tv_payee).text = bean.payee
        findViewById<TextView>(R.id.tv_bank).text = bean.bank
        findViewById<TextView>(R.id.tv_bankName).text = bean.payee
        findViewById<TextView>(R.id.tv_bankNum).text = bean.account
        findViewById<TextView>(R.id.tv_amount).text = bean.amount.toString()
        findViewById<TextView>(R.id.tv_deadLine).text = DateUtil.formatToYMD(bean.bgndate)
        findViewById<TextView>(R.id.tv_summary).text = bean.summary
        //相关文件
        findViewById<CommonFileView>(R.id.common_fileView).setFiles(bean.files)

        //付款状态
        XConstant.PAYMENT_STATUS[bean.status]?.let {
            // The badge uses one status colour twice: full strength for the text and
            // AppUiUtils.changeAlpha(…, 50) for the background.
            findViewById<RoundTextView>(R.id.tv_payment_status).setTextColor(ContextCompat.getColor(this, it.bgcolor))
            findViewById<RoundTextView>(R.id.tv_payment_status).setBackgroundColor(AppUiUtils.changeAlpha(this, it.bgcolor, 50))
            findViewById<RoundTextView>(R.id.tv_payment_status).visibility = View.VISIBLE
            findViewById<RoundTextView>(R.id.tv_payment_status).text = it.text
        } ?: run {
            // A status with no PAYMENT_STATUS entry hides the badge entirely.
            findViewById<RoundTextView>(R.id.tv_payment_status).visibility = View.GONE
        }
        // Each map key is written into its entity's step field, and entities are added in map
        // iteration order. Null steps yield an empty list, which clears the adapter.
        val steps = ArrayList<ApplyProcessStepEntity>()
        bean.steps?.forEach { (step, entity) ->
            entity.step = step
            steps.add(entity)
        }
        stepAdapter.setNewInstance(steps)
        // The entity's approval value, not its payment status, drives the operation buttons.
        updateOperating(bean.approval, bean.steps)

        // The listener is set again on each reload. If a later load fails the check, the button is
        // hidden.
        if (bean.approval == 2 && bean.status == 1) {
            // 已通过且待付款
            findViewById<Button>(R.id.btn_mark_payment).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_mark_payment).setOnClickListener {
                markPayment()
            }
        } else {
            findViewById<Button>(R.id.btn_mark_payment).visibility = View.GONE
        }
    }

    // This screen stays open. If a REFRESH_PAYMENT_STATUS event later arrives, onReceiver reloads
    // the details.
    private fun markPayment() {
        //跳转到标记付款页面
        ARouter.getInstance().build("/App/MarkPayment").withInt("id", fromId)
            .withInt("PageType", 2).navigation()
    }

    // Only ever sets views to VISIBLE and never hides them, so controls shown by an earlier load
    // stay shown after a reload.
    private fun updateOperating(status: Int, steps: Map<String, ApplyProcessStepEntity>?) {
        // pageType 3 also needs ApplyHelper.isCurrentApprover(steps); otherwise the else-branch is
        // skipped too, because it tests pageType 1.
        if (3 == pageType && ApplyHelper.isCurrentApprover(steps)) {
            findViewById<Button>(R.id.tv_reject).visibility = View.VISIBLE
            findViewById<Button>(R.id.tv_agree).visibility = View.VISIBLE
        } else if (1 == pageType) {
            //审核被拒绝之后显示编辑按键
            if (ApplyHelper.isRejected(status)) {
                findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.edit).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.edit).setOnClickListener {
                    navToEdit()
                }
            }
            //可取消时显示取消按键
            val canCancel = ApplyHelper.isCanCancel(status,steps)
            // The edit and cancel checks are independent, so both buttons can appear together in
            // dispatchOperation.
            if (canCancel) {
                findViewById<LinearLayout>(R.id.dispatchOperation).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<RoundTextView>(R.id.cancel).setOnClickListener {
                    cancelApply()
                }
            }
        }
    }

    // Opens the payment form with the same id and closes this screen, so returning does not show
    // stale details.
    private fun navToEdit() {
        ARouter.getInstance().build("/App/ApplyPayment").withInt("id", fromId).navigation()
        finish()
    }

    // Both cases build a fresh dialog and wire its listener after show. The reject flag is 0 for
    // agree and 1 for reject.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_agree -> {

                dialog = DialogCommonNotificationDispose.newInstance("同意申请")
                dialog?.show(supportFragmentManager, "DialogBaseFullScreenNotificationDispose")
                dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        // An agreement may carry an empty note.
                        approveWorkflow(0, summary);
                    }
                })
            }

            R.id.tv_reject -> {

                dialog = DialogCommonNotificationDispose.newInstance("拒绝申请")
                dialog?.show(supportFragmentManager, "DialogBaseFullScreenNotificationDispose")
                dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        // A rejection requires a note; an empty one only shows a toast and sends
                        // nothing.
                        if (isEmpty(summary)) {
                            showToast("请填写备注")
                            return
                        }
                        approveWorkflow(1, summary)
                    }
                })
            }
        }
    }

    private fun approveWorkflow(reject: Int, summary: String) {
        // Without a notification id there is no request and no feedback to the user.
        if (eventId != 0)
            presenter.approveWorkflow(fromId, fromType, eventId, reject, summary)
    }

    //取消申请
    private fun cancelApply() {
        // The presenter is called only after confirmation. Note the argument order (fromType,
        // fromId), unlike getDetails(fromId).
        DialogUtils.getInstance().showWarningDialog(this, "提示", "是否确定取消该申请？", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                presenter.cancelApply(fromType,fromId)
            }
        })
    }

    // Runs on the main thread because the reload ends in view updates. Any code other than
    // REFRESH_PAYMENT_STATUS is ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        when (msg.code) {
            EventCode.REFRESH_PAYMENT_STATUS -> {
                getPayment()
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
