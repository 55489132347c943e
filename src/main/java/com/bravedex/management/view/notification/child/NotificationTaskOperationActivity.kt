package com.bravedex.management.view.notification.child

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.TaskNotification_RvAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.utils.gone
import com.bravedex.management.common.utils.isVisible
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.NotificationTaskOperationContract
import com.bravedex.management.mvp.presenter.NotificationTaskOperationPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.view.dialog.DialogCommonNotificationDispose
import com.bravedex.management.view.dialog.DialogTaskAssignStop
import com.bravedex.management.view.dialog.DialogTaskPostpone
import com.bravedex.management.widget.CommonFileView
import com.bravedex.management.widget.CustomLinearLayoutManager
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import java.util.ArrayList
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 任务通知
 */
class NotificationTaskOperationActivity :
    BaseActivity<NotificationTaskOperationContract.View, NotificationTaskOperationPresenterImpl>(),
    NotificationTaskOperationContract.View, View.OnClickListener {

    /**
     * Set only in onTaskDetail, so it stays null until the detail request has answered; clicks
     * that need it must check for null.
     */
    private var mTaskBean: TaskEntity? = null
    /**
     * The dialogs are kept in fields so that onOperateSuccess can dismiss whichever one is open
     * when the request succeeds.
     */
    private var dialog: DialogCommonNotificationDispose? = null
    private var dialogTaskAssignStop: DialogTaskAssignStop? = null
    private var dialogTaskPostpone: DialogTaskPostpone? = null
    private var param_owner = 0

    /**
     * Read from the "bean" extra; its target is used as the task id and its id as the event id in
     * every request.
     */
    private var mNotificationBean: NotificationEntity? = null

    override fun todo() {
        // The safe cast gives null when the extra is missing or of another type, and the check
        // below then catches it.
        mNotificationBean = intent.getSerializableExtra("bean") as? NotificationEntity
        param_owner = intent.getIntExtra("owner", 0)
        // A missing bean, or a target or type of 0, returns before any listener is set and before
        // any request is made, so the screen stays unfilled.
        if (mNotificationBean == null || mNotificationBean!!.target == 0 || mNotificationBean!!.type == 0) {
            return
        }

        initView()
        getTaskDetail()
        // Runs alongside the detail request; its result arrives in onShowNotifications.
        presenter.getTaskEventFlows(mNotificationBean!!.target)
    }

    /**
     * Sets listeners only for agree and reject; the resolve, acceptance and demand views get their
     * own lambdas once the detail has loaded.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_reject).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agree).setOnClickListener(this)
    }

    fun getTaskDetail() {
        // Returns without a request while the presenter is null, for example if this is called
        // before the base class has created it.
        if (presenter == null) return
        if (mNotificationBean !=null){
            presenter.getTaskDetail(mNotificationBean!!.target)
        }
    }

    /**
     * Hides all three action buttons first, then shows only those the notification type needs, so
     * a second detail callback does not leave buttons from the first one showing. Types other than
     * 1, 4, 7 and 8 leave every button hidden and the title unchanged.
     */
    private fun initOperateUI(taskBean: TaskEntity) {
        findViewById<TextView>(R.id.tv_agree).visibility = View.GONE
        findViewById<TextView>(R.id.tv_reject).visibility = View.GONE
        findViewById<TextView>(R.id.tv_task_resolve).visibility = View.GONE
        val type = mNotificationBean?.type
        if (null != type) {
            when (type) {
                1 -> { //待接收 - 1
                    setToolbarTitle("任务待接收")
                    findViewById<TextView>(R.id.tv_agree).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_reject).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_task_resolve).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_agree).text = "接受"

                    // The transfer button writes the notification id into the task's event field
                    // and then routes with that same changed task object. The transfer screen
                    // answers with TASK_TRANSFER_SUCCEEDED, which onReceiver handles.
                    findViewById<TextView>(R.id.tv_task_resolve).setOnClickListener {
                        mTaskBean?.let {
                            mNotificationBean?.let { mNotificationBean ->
                                it.event = mNotificationBean.id
                                ARouter.getInstance().build("/App/TaskTransfer")
                                    .withSerializable("Task", mTaskBean).navigation()

                            }
                        }
                    }

                    findViewById<TextView>(R.id.tv_reject).run {
                        // Hides reject for task types 2 and 5, so those tasks can only be accepted
                        // or transferred.
                        gone = taskBean.type == 2 || taskBean.type == 5
                    }
                }
                4 -> { //验收申请
                    setToolbarTitle("任务验收申请")

                    // A critical task (critical > 0) is accepted on a separate screen that gets
                    // the task and the event id, with 0 when the bean is null. Agree and reject
                    // stay hidden here, and that screen's result comes back as
                    // TASK_CRITICAL_ACCEPTANCE_SUCCESS.
                    if (taskBean.critical > 0) {
                        findViewById<TextView>(R.id.tv_acceptance).isVisible = true
                        findViewById<TextView>(R.id.tv_acceptance).setOnClickListener {
                            ARouter.getInstance().build("/App/CriticalTaskAcceptance")
                                .withSerializable("Task", taskBean).withInt("eventId", mNotificationBean?.id ?: 0).navigation()
                        }
                    } else {
                        // A task that is not critical is passed or failed right here through the
                        // agree and reject buttons.
                        findViewById<TextView>(R.id.tv_agree).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_reject).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_agree).text = getString(R.string.pass)
                        findViewById<TextView>(R.id.tv_reject).text = "不通过"
                    }
                }
                8 -> { //任务终止申请
                    setToolbarTitle("任务终止申请")
                    findViewById<TextView>(R.id.tv_agree).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_reject).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_agree).text = "通过"
                    findViewById<TextView>(R.id.tv_reject).text = "不通过"
                }
                7 -> { //任务延期申请
                    setToolbarTitle("任务延期申请")
                    findViewById<TextView>(R.id.tv_agree).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_reject).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_agree).text = "通过"
                    findViewById<TextView>(R.id.tv_reject).text = "不通过"
                }
                else -> {
                }
            }
        }
    }


    override fun initPresenter(): NotificationTaskOperationPresenterImpl = NotificationTaskOperationPresenterImpl()

    override fun setLayID(): Int = R.layout.activity_notification_task_operation

    /**
     * Branches first on the button and then on the notification type. Agree on type 1 or 4 sends
     * at once, while the other branches open a dialog and send only from its callback.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.tv_agree -> { //同意
                when (mNotificationBean?.type) {
                    1 -> {
                        taskReceptionProcessing("", true)
                    }
                    4 -> {
                        taskAcceptance("", true) //验收申请
                    }
                    7 -> {
                        // Takes the first substring made of four digits, a dash, one or two
                        // digits, a dash and one or two digits. For content "x 1234-5-67 y" it
                        // gives "1234-5-67". With no match, or empty content, the postpone dialog
                        // gets an empty string.
                        val pattern =
                            Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})")
                        var str = ""
                        if (!TextUtils.isEmpty(mNotificationBean?.content)) {
                            val m = pattern.matcher(mNotificationBean?.content)
                            if (m.find()) str = m.group()
                        }
                        // Without a loaded task the postpone dialog cannot be built, so the click
                        // does nothing.
                        if(mTaskBean == null) return
                        dialogTaskPostpone = DialogTaskPostpone.newInstance(str, mTaskBean!!)
                        dialogTaskPostpone?.show(supportFragmentManager, "DialogTaskPostpone")
                        dialogTaskPostpone?.setOnTaskPostponeListener(object : DialogTaskPostpone.TaskPostponeListener{
                            override fun onCall(extDate: String, reason: String) {
                                // The dialog's date and reason go into the agree request of
                                // replyToTheTaskExtensionRequest.
                                replyToTheTaskExtensionRequest(extDate, reason, true)
                            }
                        })
                    }
                    8 -> {
                        // Agreeing to stop a task asks for an executor and a summary, and both are
                        // sent with the agree flag.
                        dialogTaskAssignStop = DialogTaskAssignStop()
                        dialogTaskAssignStop?.show(supportFragmentManager, "DialogTaskAssignStop")
                        dialogTaskAssignStop?.setAssignTaskStopListener(object : DialogTaskAssignStop.AssignTaskStopListener{
                            override fun onAssignTaskStop(executor: String, summary: String) {
                                replyToTheTaskTerminationRequest(executor, summary, true)
                            }
                        })
                    }
                }
            }
            R.id.tv_reject -> { //拒绝
                when (mNotificationBean?.type) {
                    1 -> {
                        dialog = DialogCommonNotificationDispose.newInstance("拒绝原因")
                        dialog?.show(supportFragmentManager, "DialogTaskReject")
                        dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener{
                            override fun onReject(summary: String) {
                                // Only refusing a pending task needs a reason; an empty summary
                                // shows a toast and sends nothing.
                                if (isEmpty(summary)){
                                    showToast("请填写备注")
                                    return
                                }
                                taskReceptionProcessing(summary, false)
                            }
                        })
                    }
                    4 -> { //验收申请
                        dialog = DialogCommonNotificationDispose()
                        dialog?.show(supportFragmentManager, "DialogTaskReject")
                        dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener{
                            override fun onReject(summary: String) {
                                // The failure reason is sent as it is, and an empty one is not
                                // blocked here.
                                taskAcceptance(summary, false)
                            }
                        })
                    }
                    7 -> { // 延期申请
                        dialog = DialogCommonNotificationDispose()
                        dialog?.show(supportFragmentManager, "DialogTaskReject")
                        dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener{
                            override fun onReject(summary: String) {
                                // Refusing a delay sends an empty extension date.
                                replyToTheTaskExtensionRequest("",summary, false)
                            }
                        })
                    }
                    8 -> { //终止申请
                        dialog = DialogCommonNotificationDispose()
                        dialog?.show(supportFragmentManager, "DialogTaskReject")
                        dialog?.setRejectTaskStopListener(object : DialogCommonNotificationDispose.RejectTaskStopListener{
                            override fun onReject(summary: String) {
                                // Refusing a stop sends an empty executor.
                                replyToTheTaskTerminationRequest("", summary, false)
                            }
                        })
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * A null detail is ignored, and then mTaskBean and the operation buttons stay as they were.
     */
    override fun onTaskDetail(taskBean: TaskEntity?) {
        if (taskBean == null) return
        mTaskBean = taskBean
        //项目信息
        if (taskBean.contract != 0) {
            // Project and process rows show only when the task belongs to a contract (contract !=
            // 0).
            findViewById<LinearLayout>(R.id.li_task_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.li_process_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_project).text = taskBean.contractName //项目
            findViewById<TextView>(R.id.tv_process).text = taskBean.pronodeName //工序
        } else {
            findViewById<LinearLayout>(R.id.li_task_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.li_process_view).visibility = View.GONE
        }

        //任务信息
        findViewById<TextView>(R.id.tv_task).text = taskBean.name
        findViewById<TextView>(R.id.tv_executive).text = taskBean.executorName
        findViewById<TextView>(R.id.tv_assigner).text = taskBean.assignerName
        findViewById<TextView>(R.id.tv_bgn).text = DateUtil.formatToYMD(taskBean.bgndate)
        findViewById<TextView>(R.id.tv_due).text = DateUtil.formatToYMD(taskBean.duedate)
        findViewById<TextView>(R.id.tv_cc).text = DataUtils.getVs(taskBean.cc)
        findViewById<ImageView>(R.id.iv_crucial).isVisible = taskBean.critical > 0

        //任务状态
        XConstant.TASK_STATUS[taskBean.status]?.run {
            findViewById<RoundTextView>(R.id.tv_status).text = text
            findViewById<RoundTextView>(R.id.tv_status).setBackgroundColor(
                ContextCompat.getColor(
                    this@NotificationTaskOperationActivity,
                    bgcolor
                )
            )
            findViewById<RoundTextView>(R.id.tv_status).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tv_summary).text = taskBean.summary

        //验收备注
        if (!isEmpty(taskBean.fails)) {
            findViewById<LinearLayout>(R.id.li_acceptance_notes).isVisible = true
            findViewById<TextView>(R.id.tv_acceptance_notes).text = taskBean.fails
        }

        //任务文件
        if (taskBean.files != null && taskBean.files.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.li_files_layout).visibility = View.VISIBLE
            findViewById<CommonFileView>(R.id.common_fileView).files = taskBean.files
        }
        //验收附件
        if (taskBean.xfiles != null && taskBean.xfiles.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.li_acceptance_files_layout).visibility = View.VISIBLE
            findViewById<CommonFileView>(R.id.acceptance_fileView).files = taskBean.xfiles
        }
        //需求功效
        findViewById<LinearLayout>(R.id.li_task_demand_layout).isVisible = taskBean.critical > 0
        findViewById<LinearLayout>(R.id.li_task_demand_layout).setOnClickListener {
            ARouter.getInstance().build("/App/TaskDemand").withInt("critical", taskBean.critical)
                .withIntegerArrayList("fails", taskBean.failures as ArrayList<Int>?)
                .withInt("taskStatus", taskBean.status)
                .navigation()
        }

        //操作
        initOperateUI(taskBean)
    }

    /**
     * 任务接受
     *
     * @param summary  备注
     * @param isAgree
     */
    private fun taskReceptionProcessing(summary: String?, isAgree: Boolean) {
        // Used for both accept (isAgree true, empty reason) and refuse; the task id goes under
        // "task" and the notification id under "event".
        val params: MutableMap<String, Any> = CommonParams.getInstance()
            .add("task", mNotificationBean?.target)
            .add("reason", summary)
            .add("event", mNotificationBean?.id)
            .build()
        presenter.taskReception(params, isAgree)

    }

    /**
     * 验收申请
     *
     * @param summary
     */
    private fun taskAcceptance(summary: String, isAgree: Boolean) {
        if (mNotificationBean!=null){
            val params: MutableMap<String, Any> = mutableMapOf()
            // This request uses the key "id" for the task, where the other requests use "task".
            params["id"] = mNotificationBean!!.target
            params["reason"] = summary
            params["event"] = mNotificationBean!!.id
            presenter.taskAcceptance(params, isAgree)
        }
    }

    /**
     * 任务延期申请
     *
     * @param isAgree
     */
    fun replyToTheTaskExtensionRequest(
        extdate: String,
        reason: String,
        isAgree: Boolean
    ) {
        // reject is 0 when agreeing and 1 when refusing, so isAgree is sent both as that flag and
        // as the separate presenter argument.
        val params: MutableMap<String, Any> = CommonParams.getInstance()
            .add("task", mNotificationBean?.target).add("reject", if (isAgree) 0 else 1)
            .add("extdate", extdate)
            .add("reason", reason)
            .add("event", mNotificationBean?.id)
            .build()
        presenter.taskDelay(params, isAgree)
    }

    /**
     * 任务终止申请
     *
     * @param reason
     * @param isAgree
     */
    private fun replyToTheTaskTerminationRequest(
        executor: String,
        reason: String,
        isAgree: Boolean
    ) {
        // Same layout as the delay reply, with executor in place of extdate.
        val params: MutableMap<String, Any> = CommonParams.getInstance()
            .add("task", mNotificationBean?.target).add("executor", executor).add("reject", if (isAgree) 0 else 1)
            .add("reason", reason)
            .add("event", mNotificationBean?.id)
            .build()
        presenter.taskStop(params, isAgree)

    }

    /**
     * Dismissing all three dialogs covers whichever one started the request. The
     * NOTIFICATION_REFRESH event lets other screens reload before this one finishes.
     */
    override fun onOperateSuccess() {
        dialog?.dismiss()
        dialogTaskAssignStop?.dismiss()
        dialogTaskPostpone?.dismiss()
        showToast(getString(R.string.successful_operation))
        EventBusUtils.post(EventMessage<Any>(EventCode.NOTIFICATION_REFRESH))
        finish()

    }

    /**
     * A null list leaves the section hidden, while an empty list shows it with no rows.
     */
    override fun onShowNotifications(notificationEntities: List<NotificationEntity>?) {
        if (notificationEntities == null) return
        findViewById<LinearLayout>(R.id.taskDynamicsLayout).visibility = View.VISIBLE
        val linearLayoutManager = CustomLinearLayoutManager(this)
        // Scrolling is turned off on both the layout manager and nested scrolling, so the list
        // lays out inside the page instead of scrolling on its own.
        linearLayoutManager.setScrollEnabled(false)
        findViewById<RecyclerView>(R.id.taskDynamics).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.taskDynamics).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.taskDynamics).adapter = TaskNotification_RvAdapter(notificationEntities)
    }

    /**
     * Any EventMessage coded EventCode.TASK_TRANSFER_SUCCEEDED or EventCode.TASK_CRITICAL_ACCEPTANCE_SUCCESS closes this screen. Other codes are ignored. It
     * only receives events because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.TASK_TRANSFER_SUCCEEDED -> {
                // The transfer screen reached from the type 1 resolve button has finished, so this
                // notification needs no further answer.
                finish()
            }
            // The critical acceptance screen reached from the type 4 button has finished.
            EventCode.TASK_CRITICAL_ACCEPTANCE_SUCCESS -> {
                finish()
            }
        }
    }

    override fun isRegisterEventBus(): Boolean = true
}
