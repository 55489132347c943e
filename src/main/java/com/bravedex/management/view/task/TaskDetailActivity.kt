/*
 * Shows one task's details and lets the current user act on it. The first pull-to-refresh uses
 * mTaskBean, which the injector in this package fills from the "Task" intent extra, to ask the
 * presenter for the detail and the event flows. The presenter replies through onShowData,
 * onShowNotifications and onRequestComplete; onShowData replaces mTaskBean and redraws through
 * updateView and then onChangeUI. The toolbar menu and the resolve, accept and postpone buttons
 * all read mTaskBean. A delete posts EventCode.RefreshTasks, and this screen receives that event
 * too and closes.
 */
package com.bravedex.management.view.task

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.TaskNotification_RvAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.ShceduleTaskDetailContract
import com.bravedex.management.mvp.presenter.ShceduleTaskDetailPresenterImpl
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.TaskHelper
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.view.create.NewTaskActivity
import com.bravedex.management.view.create.NewTemporaryTaskActivity
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.CustomLinearLayoutManager
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.scwang.smartrefresh.header.MaterialHeader
import java.io.Serializable
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_project_task_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * Acts as the view side of the detail contract, so the presenter calls back into the on* methods
 * below.
 */
class TaskDetailActivity : BaseActivity<ShceduleTaskDetailContract.View, ShceduleTaskDetailPresenterImpl>(),
    ShceduleTaskDetailContract.View {
    /**
     * Stays null until the injector or onShowData sets it. Every action and the refresh listener
     * check it first and do nothing when it is null.
     */
    @JvmField
    var mTaskBean: TaskEntity? = null

    /**
     * Keeps 0 when the launching intent has no "owner" extra, because the injector passes the
     * current value as the default.
     */
    @JvmField
    var param_owner = 0
    private var mMore: ImageView? = null

    override fun setLayID(): Int {
        return R.layout.activity_project_task_detail
    }

    /**
     * initView runs before init so that the click listeners are set and the menu icon is hidden
     * before autoRefresh starts the first load.
     */
    override fun todo() {
        setTAG(this::class.java.name)
        setToolbarTitle(getString(R.string.task_details))
        initView()
        init()


    }

    private fun init() {
        d_reshLayout.setEnableLoadMore(false)
        d_reshLayout.setRefreshHeader(MaterialHeader(this))
        // Each refresh sends two requests: the task detail, using id, executors and owner, and the
        // event flows, using only id.
        d_reshLayout.setOnRefreshListener {
            mTaskBean?.let {
                presenter.getTaskDetail(it.id, it.executors, it.owner)
                presenter.getTaskEventFlows(it.id)
            }


        }
        // Starts the first load by triggering the refresh listener above.
        d_reshLayout.autoRefresh()
    }

    private fun updateView(model: TaskEntity?) {
        if (model == null) return

        // A non-zero contract shows the project and process rows; a contract of 0 hides both.
        if (model.contract != 0) {
            li_task_layout.visibility = View.VISIBLE
            li_process_view.visibility = View.VISIBLE
            tv_project.text = model.contractName
            tv_process.text = model.pronodeName
        } else {
            li_task_layout.visibility = View.GONE
            li_process_view.visibility = View.GONE
        }
        tv_task.text = model.name
        tv_executive.text = model.executorName
        tv_assigner.text = model.assignerName
        tv_bgn.text = DateUtil.formatToYMD(model.bgndate)
        tv_due.text = DateUtil.formatToYMD(model.duedate)
        tv_cc.text = DataUtils.getVs(model.cc)
        iv_crucial.setVisible(model.critical > 0)

        if (!model.fails.isNullOrEmpty()) {
            li_acceptance_notes.setVisible(true)
            tv_acceptance_notes.text = model.fails
        }
        // If the status has no entry in TASK_STATUS, the status label is left unchanged.
        XConstant.TASK_STATUS[model.status]?.let { item ->
            tv_status.text = item.text
            tv_status.setBackgroundColor(ContextCompat.getColor(this, item.bgcolor))
            tv_status.visibility = View.VISIBLE
        }

        // Falls back to a fixed placeholder text when the summary is null or empty.
        val summary =  if (model.summary.isNullOrEmpty()) "暂无备注信息" else model.summary
        // The demand row is shown only for critical tasks. Its click passes critical, the failures
        // list and the status to the demand screen.
        li_task_demand_layout.setVisible(model.critical > 0)
        li_task_demand_layout.setOnClickListener {
            ARouter.getInstance().build("/App/TaskDemand").withInt("critical", model.critical)
                .withIntegerArrayList("fails", model.failures as ArrayList<Int>?).withInt("taskStatus",model.status)
                .navigation()
        }

        tv_summary.text = summary
        if (!model.files.isNullOrEmpty()) {
            li_files_layout.visibility = View.VISIBLE
            common_fileView.setFiles(model.files)
        }
        if (!model.xfiles.isNullOrEmpty()) {
            li_acceptance_files_layout.visibility = View.VISIBLE
            acceptance_fileView.setFiles(model.xfiles)
        }
        // onChangeUI reads mTaskBean instead of model, so onShowData must assign mTaskBean before
        // calling updateView.
        onChangeUI()
    }

    private fun onChangeUI() {
      // Does nothing until a task has been set.
      val mBean=  mTaskBean ?: return

        // The menu check also runs when assigner is 0. initRightMenu still shows the icon only if
        // canDelete passes and compareId matches the assigner.
        if (TaskHelper.isCurrentUser(mBean.assigner) || mBean.assigner == 0) {
            initRightMenu()
        }
        // Only the manager's view changes here; for anyone else taskOperation keeps its current
        // visibility. For example, a type-5 task with a status that allows operation shows the
        // operation bar but hides the resolve button.
        if (TaskHelper.isCurrentUser(mBean.manager)) {
            if (TaskHelper.canOperate(mBean.status)) {
                taskOperation.visibility = View.VISIBLE

                // 类型为 2、5 或重要事项的任务不显示解决按钮
                tv_task_resolve.setGone((mBean.type == 2 || mBean.type == 5 || mBean.critical > 0))
            } else {
                taskOperation.visibility = View.GONE
            }
        }


    }


    private fun initRightMenu() {
        mMore = findViewById(R.id.toolbar_right_iv)
        mTaskBean?.let {
            // The icon shows only when the status allows deletion and the current user is the
            // assigner; otherwise it is hidden.
            if (!(TaskHelper.canDelete(it.status) && UserUtils.getInstance().compareId(it.assigner))) {
                mMore?.visibility = View.GONE
            } else {
                mMore?.visibility = View.VISIBLE
                mMore?.setImageResource(R.drawable.icon_svg_more)
                mMore?.setOnClickListener {
                    showMoreMenu()
                }
            }
        }

    }

    /**
     * POSTING delivers the event on the poster's thread, so finish runs on whichever thread posted
     * it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: EventMessage<*>) {
        event.code
        // EventCode.RefreshTasks is the code posted by onDeleteSuccess, so every open detail screen closes after
        // any task is deleted, this one included.
        if (event.code == EventCode.RefreshTasks) {
            //任务删除会回到这里
            finish()
        }
    }

    /**
     * Unregisters before super.onDestroy, so no event reaches the screen after it is torn down.
     */
    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun initPresenter(): ShceduleTaskDetailPresenterImpl {
        return ShceduleTaskDetailPresenterImpl()
    }

    override fun onShowData(taskbeen: TaskEntity?) {
        if (taskbeen == null) return
         // An id of 0 in the reply is treated as a changed or missing task: a toast is shown and
         // the screen closes without storing the data.
         if (taskbeen.id == 0){
            showToast("您要找的任务可能已发生变更!")
            finish()
        }else {
            mTaskBean = taskbeen
             updateView(taskbeen)
         }


    }

    override fun onRequestComplete() {
        // Stops the refresh spinner whichever request finishes.
        if (d_reshLayout != null) d_reshLayout?.finishRefresh()
    }

    override fun onDeleteSuccess() {
        showToast(getString(R.string.successfully_deleted))
        finish()
        // The activity stays registered until onDestroy, so it also receives this event and
        // onMessage calls finish again.
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshTasks))
    }

    override fun onShowNotifications(notificationEntities: List<NotificationEntity?>) {
        // An empty list leaves the dynamics section as it is.
        if (notificationEntities.isNullOrEmpty()) return
        taskDynamicsLayout.visibility = View.VISIBLE

        val layout = CustomLinearLayoutManager(this)
        layout.setScrollEnabled(false)
        taskDynamics.layoutManager = layout
        // Turns off nested scrolling on the list, and the layout manager is set not to scroll, so
        // the list does not scroll by itself inside the page.
        taskDynamics.isNestedScrollingEnabled = false
        taskDynamics.adapter = TaskNotification_RvAdapter(notificationEntities)
    }

    private fun initView() {
        // Starts hidden; initRightMenu shows it later if the loaded task allows it.
        mMore = findViewById(R.id.toolbar_right_iv)
        mMore?.visibility = View.GONE
        //申请验收
        applyAcceptance.setOnClickListener(mTaskOperateOnclickListener)
        //申请延期
        applyDelay.setOnClickListener(mTaskOperateOnclickListener)
        tv_task_resolve!!.setOnClickListener(mTaskOperateOnclickListener)

        mMore?.setImageResource(R.drawable.icon_svg_more)
        mMore?.setOnClickListener {
            showMoreMenu()
        }

    }

    private fun showMoreMenu() {
        mMore?.let {
            val menu = CommonPopupMenu(this@TaskDetailActivity)
            val menuList: MutableList<FunctionItem> = ArrayList()
            // Item type 1 maps to edit and type 2 to delete in the click handler below.
            menuList.add(FunctionItem(R.drawable.icon_popup_edit, "编辑", 1))
            menuList.add(FunctionItem(R.drawable.icon_popup_delete, "删除", 2))
            menu.addMenu(menuList)
            menu.show(it)
            menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
                override fun onClick(item: FunctionItem) {
                    when (item.type) {
                        1 -> editTask()
                        2 -> deleteTask()
                        else -> {}
                    }
                }
            })
        }



    }

    private fun editTask() {
        mTaskBean?.let {
            // Opens the edit route with type 10 and the whole serialized task under
            // "ProjectTaskBean".
            ARouter.getInstance().build("/App/newTaskAndEditTask")
                .withInt("type", 10)
                .withSerializable("ProjectTaskBean", it)
                .navigation()
        }
    }

    /**
     * 删除任务
     */
    private fun deleteTask() {
        // The delete request is sent only after the user confirms, with the id turned into a
        // string.
        DialogUtils.getInstance().showWarningDialog(this, UiUtils.getString(R.string.point),
            getString(R.string.are_you_sure_to_delete_the_task), object : DialogUtils.DialogInterface {
                override fun onConfirm() {
                    mTaskBean?.let {
                        presenter.deleteTask("" + it.id)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * One listener serves the accept, postpone and resolve buttons, chosen by view id. Each one
     * returns early if no task is loaded.
     */
    private val mTaskOperateOnclickListener = View.OnClickListener { view ->
        if (mTaskBean == null) return@OnClickListener
        when (view.id) {
            R.id.applyAcceptance -> {                 //申请验收
                val intent = Intent(this@TaskDetailActivity, TaskAcceptActivity::class.java)
                intent.putExtra("bean", mTaskBean as Serializable?)
                this@TaskDetailActivity.startActivity(intent)
            }
            R.id.applyDelay -> {
                val intent = Intent(this@TaskDetailActivity, TaskPostponeActivity::class.java)
                intent.putExtra("bean", mTaskBean as Serializable?)
                this@TaskDetailActivity.startActivity(intent)
            }
            R.id.tv_task_resolve -> {
                // Temporary tasks open NewTemporaryTaskActivity with type 101, or 105 when
                // contract is 0, and pass the contract as "id". For example, temporary 1 with
                // contract 0 gives type 105 and id 0. Other tasks open NewTaskActivity with type 2
                // and the full task.
                if (mTaskBean!=null && mTaskBean!!.temporary==1){
                    val intent = Intent(this@TaskDetailActivity, NewTemporaryTaskActivity::class.java)
                    var type = 101
                    if (mTaskBean != null && mTaskBean!!.contract == 0) {
                        type = 105
                    }
                    intent.putExtra("type", type)
                    intent.putExtra("id", mTaskBean?.contract as Serializable?)
                    intent.putExtra("source", 10)
                    this@TaskDetailActivity.startActivity(intent)
                }else{
                    val intent = Intent(this@TaskDetailActivity, NewTaskActivity::class.java)
                    intent.putExtra("ProjectTaskBean", mTaskBean as Serializable)
                    intent.putExtra("type", 2)
                    this@TaskDetailActivity.startActivity(intent)
                }

            }
        }


    }

    /**
     * Returning true asks for EventBus registration, which onMessage needs to receive events and
     * which onDestroy undoes.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

}
