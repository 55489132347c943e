/*
 * Shows one expense application and lets the user act on it. It loads the details by fromId
 * through the presenter, then updateView fills the header and the expense and step lists. It also
 * shows approve/reject, edit, cancel or mark-payment controls, depending on pageType and the
 * approval state. A Notification extra overrides fromId and also supplies fromType and eventId,
 * which the approve and cancel requests later send. The presenter reports back through showDetail,
 * approveSuccess and cancelSuccess. Each success posts an EventBus refresh and closes the screen,
 * and a REFRESH_PAYMENT_STATUS event reloads the details.
 */
package com.bravedex.management.view.payment

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.ReviewProcess2Adapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.ApplyExpenseDetailsContract
import com.bravedex.management.mvp.presenter.ApplyExpenseDetailsPresenter
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.DetailsItemView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import kotlinx.android.synthetic.main.activity_apply_expense_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

@Route(path = "/App/ExpenseDetail")
class ApplyExpenseDetailsActivity : BaseActivity<ApplyExpenseDetailsContract.View, ApplyExpenseDetailsPresenter>(), ApplyExpenseDetailsContract.View, View.OnClickListener {
    /**
     * 操作页面的id
     */
    @JvmField
    @Autowired(name = "id")
    var fromId: Int = 0

    /**
     * 页面类型
     */
    @JvmField
    @Autowired(name = "PageType")
    var pageType: Int = 1

    @JvmField
    @Autowired(name = "Notification")
    var notification: NotificationEntity? = null

    override fun initPresenter() = ApplyExpenseDetailsPresenter()

    override fun isRegisterEventBus() = true

    override fun setLayID() = R.layout.activity_apply_expense_details

    override fun todo() {
        setToolbarTitle("审批详情")

        // This must run before getExpense(), because the load reads fromId.
        this.notification?.let {
            fromId = it.target
            fromType = it.formType
            eventId = it.id
        }

        getExpense()

        // 初始化组件
        initView()

        // 点击事件
        initOnClick()
    }

    private fun getExpense() {
        presenter.getDetails(fromId)
    }

    private fun initView() {
        // Both adapters are created as fields, so they exist before any data arrives. updateView
        // later replaces their contents with setNewInstance.
        this.rv_approval?.let {
            it.adapter = stepAdapter
        }

        this.rv_expense?.let {
            it.adapter = expenseAdapter
        }

    }

    private fun initOnClick() {
        // Both buttons route to onClick, which builds the reject or approve dialog.
        // updateOperating makes them visible only when pageType is 3.
        this.tv_agree!!.setOnClickListener(this)
        this.tv_reject!!.setOnClickListener(this)
    }

    /**
     * The presenter calls this after cancelApply succeeds. It posts REFRESH_APPLYS and then closes
     * the screen.
     */
    override fun cancelSuccess() {
        showToast("操作成功")
        EventBusUtils.post(EventMessage<Any?>(EventCode.REFRESH_APPLYS))
        finish()
    }

    /**
     * The presenter calls this after approveWorkflow succeeds. The open dialog is dismissed before
     * the activity finishes.
     */
    override fun approveSuccess() {
        this.dialog?.let {
            it.dismiss()
        }
        showToast("操作成功")
        EventBusUtils.post(EventMessage<Any?>(EventCode.NOTIFICATION_REFRESH))
        finish()
    }

    override fun showDetail(entity: ExpenseApplyEntity) {
        updateView(entity)
    }

    var currentBean: ExpenseApplyEntity? = null

    private fun updateView(bean: ExpenseApplyEntity) {
        currentBean = bean

        this.stateView!!.viewState = 0

        this.applierName!!.text = bean.applierName
        this.applyDate!!.text = DateUtil.formatToYMD_HM(bean.applyDate)
        this.expenseAdapter.setNewInstance(bean.details)
        this.tv_cc.text = DataUtils.getVs(bean.cc)

        this.common_fileView.setFiles(bean.files)

        // Steps arrive as a map keyed by string. Each key is copied into its value's step field,
        // and list order follows the map's iteration order. A null map gives an empty list.
        val list = ArrayList<ApplyProcessStepEntity>()
        bean.steps?.let {
            for ((key, value) in it) {
                value.step = key
                list.add(value)
            }
        }
        this.stepAdapter.setNewInstance(list)

        // 根据状态展示界面UI
        updateOperating(bean.approval, bean.steps)

        // Mark-payment is shown only when approval is 2 and status is 1. Otherwise it is hidden,
        // so a reload after a status change can remove it again.
        if (bean.approval == 2 && bean.status == 1) {
            btn_mark_payment.visibility = View.VISIBLE
            btn_mark_payment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    markPayment()
                }
            })
        } else {
            btn_mark_payment.visibility = View.GONE
        }

    }

    /**
     * Opens the mark-payment screen for this same id, with PageType 1.
     */
    private fun markPayment() {
        ARouter.getInstance()
                .build("/App/MarkPayment")
                .withInt("id", fromId)
                .withInt("PageType", 1)
                .navigation()
    }

    /**
     * 根据状态展示界面UI
     */
    private fun updateOperating(status: Int, steps: Map<String, ApplyProcessStepEntity>?) {
        // Looks up the label text and colour for the approval value. If the lookup yields null,
        // approvalStatus keeps its current text and colour.
        val entity = XConstant.APPROVAL_STATUS_TITLE_COLORS[status]
        entity?.let {
            this.approvalStatus!!.text = it.text
            this.approvalStatus!!.setTextColor(ContextCompat.getColor(this, it.bgcolor))
        }

        // pageType 3 shows approve/reject, while pageType 1 may show edit and cancel. This method
        // only ever sets views to VISIBLE, so views not matched here keep their layout visibility.
        if (3 == pageType) {
            this.tv_reject!!.visibility = View.VISIBLE
            this.tv_agree!!.visibility = View.VISIBLE
        }
        if (1 == pageType) {
            // Edit and cancel share the dispatchOperation container, which is shown if either one
            // applies.
            if (ApplyHelper.isRejected(status)) {
                this.dispatchOperation!!.visibility = View.VISIBLE
                this.edit!!.visibility = View.VISIBLE
                this.edit!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        navToEdit()
                    }
                })
            }
            if (ApplyHelper.isCanCancel(status, steps)) {
                this.dispatchOperation!!.visibility = View.VISIBLE
                this.cancel!!.visibility = View.VISIBLE
                this.cancel!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        cancelApply()
                    }
                })
            }
        }
    }

    /**
     * Opens the edit screen with the same id, then finishes this screen.
     */
    private fun navToEdit() {
        ARouter.getInstance()
                .build("/App/ApplyTravelExpenses")
                .withInt("id", fromId)
                .navigation()
        finish()

    }

    /**
     * Keeps the most recent approve/reject dialog so approveSuccess can dismiss it.
     */
    private var dialog: DialogCommonNotificationDispose? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            // Rejecting requires a remark. If isEmpty(summary) is true, a toast is shown and no
            // request is sent.
            R.id.tv_reject -> {//拒绝
                dialog = DialogCommonNotificationDispose.newInstance("拒绝申请")
                dialog?.show(supportFragmentManager, "DialogBaseFullScreenNotificationDispose")

                dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        if (isEmpty(summary)) {
                            showToast("请填写备注")
                            return
                        }
                        approveWorkflow(1, summary)
                    }
                })
            }
            R.id.tv_agree -> { //审批
                dialog = DialogCommonNotificationDispose.newInstance("同意申请")
                dialog?.show(supportFragmentManager, "DialogBaseFullScreenNotificationDispose")

                // Both buttons use the same listener type. Here onReject acts as the confirm
                // action, and an empty remark is accepted.
                dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener {
                    override fun onReject(summary: String) {
                        // 可以为空
                        // 通过
                        approveWorkflow(0, summary)
                    }
                })
            }
        }
    }

    /**
     * 审批
     * @param resultStatus 0：通过。1：拒绝
     */
    private fun approveWorkflow(resultStatus: Int, summary: String) {
        // The request needs a nonzero eventId, which is only set from a Notification extra.
        // Without one, eventId stays 0 and nothing is sent.
        if (0 != eventId) {
            presenter.approveWorkflow(this.fromId,
                    this.fromType, // fromType
                    this.eventId, // eventId
                    resultStatus, // 0：通过。1：拒绝
                    summary) // 备注
        }
    }

    /**
     * Each row's title numbers it as layoutPosition + 1, so the first row reads "报销明细(1)". The
     * amount goes through StringConvert.getNotScience before display.
     */
    private val expenseAdapter = object : BaseQuickAdapter<ExpenseApplyEntity, BaseViewHolder>(R.layout.expense_details_layout) {

        override fun convert(helper: BaseViewHolder, item: ExpenseApplyEntity) {
            helper.getView<TextView>(R.id.title).text = "报销明细(" + (helper.layoutPosition + 1) + ")"
            val subject = helper.getView<DetailsItemView>(R.id.subject)
            subject.setContentText(item.subjectName)
            val detail = helper.getView<DetailsItemView>(R.id.detail)
            detail.setContentText(item.detail)
            val time = helper.getView<DetailsItemView>(R.id.time)
            time.setContentText(DateUtil.formatToYMD_HM(item.occdate))
            val money = helper.getView<DetailsItemView>(R.id.money)
            money.setContentText(StringConvert.getNotScience(item.amount))
        }
    }

    /**
     * Starts empty; updateView fills it with the list built from steps.
     */
    private val stepAdapter = ReviewProcess2Adapter(ArrayList())

    /**
     * Asks for confirmation first. Only onConfirm calls presenter.cancelApply with fromType and
     * fromId, and a success returns through cancelSuccess.
     */
    private fun cancelApply() {
        DialogUtils.getInstance().showWarningDialog(this, "提示", "是否确定取消该申请？", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                presenter.cancelApply(fromType, fromId)
            }
        })
    }

    /**
     * 审批事件
     */
    var eventId: Int = 0

    /**
     * 报销的type
     */
    var fromType: Int = 3

    /**
     * Runs on the main thread, so reloading can update views directly. Only event code EventCode.REFRESH_PAYMENT_STATUS
     * triggers a reload; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        when (msg.code) {
            EventCode.REFRESH_PAYMENT_STATUS -> {
                getExpense()
            }
        }
    }

}
