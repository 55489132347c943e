package com.bravedex.management.view.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.adpter.TaskNotification_RvAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.ShceduleTaskDetailContract
import com.bravedex.management.mvp.presenter.ShceduleTaskDetailPresenterImpl
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.TaskHelper
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.CustomLinearLayoutManager
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.gson.GsonUtils
import com.norbemex.baselibrary.utils.DateUtil
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_project_task_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 派发任务详情
 */
class DispatchTaskDetailActivity : BaseActivity<ShceduleTaskDetailContract.View, ShceduleTaskDetailPresenterImpl>(), ShceduleTaskDetailContract.View, View.OnClickListener {
    var name: TextView? = null
    var title: TextView? = null
    /**
     * Task parsed from the launching intent; only its id, executors and owner are read, to build
     * the detail and event-flow requests.
     */
    var taskbeen: TaskEntity? = null
    /**
     * Last non-null task delivered by the presenter; editTask and both delete paths read it and
     * skip their work while it is null.
     */
    private var mTaskBean: TaskEntity? = null
    private var mMore: ImageView? = null
    override fun todo() {
        setTAG(javaClass.name)
        setToolbarTitle(getString(R.string.task_details))
        // initView runs before init so mMore is found and hidden before any request can come back
        // and set its visibility.
        initView()
        init()
    }

    internal fun init() {
        taskbeen = GsonUtils.fromJson<TaskEntity>(intent.getStringExtra("data"), TaskEntity::class.java)
        d_reshLayout.setEnableLoadMore(false)
        d_reshLayout.setRefreshHeader(MaterialHeader(this))
        d_reshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getTaskDetail()
            }

        })
        // Triggers the refresh listener above, so the first load goes through getTaskDetail with
        // the header shown.
        d_reshLayout.autoRefresh()
    }

    //获取详情
    private fun getTaskDetail() {
        // If the intent gave no task, neither request is sent.
        taskbeen?.let {
            presenter.getTaskDetail(it.id, it.executors, it.owner)
            presenter.getTaskEventFlows(it.id)
        }
    }

    private fun updateView(model: TaskEntity?) {
        if (model == null)
            return
        // The project and process rows appear only when contract is non-zero; a zero contract
        // hides both rows.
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
        tv_summary.text = model.summary
        // Any positive critical value shows the icon; zero or negative hides it.
        iv_crucial.setVisible(model.critical > 0)
        // A status with no entry in TASK_STATUS leaves tv_status as it was.
        val status = XConstant.TASK_STATUS.get(model.status)
        if (status != null) {
            tv_status.text = status.text
            tv_status.setBackgroundColor(ContextCompat.getColor(this, status.bgcolor))
            tv_status.visibility = View.VISIBLE
        }
        val userInfoFromLocal = UserUtils.getInstance().userInfoFromLocal
        // The more menu shows only when TaskHelper allows deleting this status, a local user
        // exists and that user's id equals the task's creator.
        if (TaskHelper.canDelete(model.status) && userInfoFromLocal != null && model.creator == userInfoFromLocal.id) {
            mMore?.visibility = View.VISIBLE
        } else {
            mMore?.visibility = View.GONE
        }
        // The file sections are only ever switched on here; a later response with null files
        // leaves an earlier list visible.
        if (model.files != null) {
            li_files_layout.visibility = View.VISIBLE
            common_fileView.files = model.files
        }
        if (model.xfiles != null) {
            li_acceptance_files_layout.visibility = View.VISIBLE
            acceptance_fileView.files = model.xfiles
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: EventMessage<*>) {
        event.code
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun setLayID(): Int {
        return R.layout.activity_project_task_detail
    }

    override fun initPresenter(): ShceduleTaskDetailPresenterImpl {
        return ShceduleTaskDetailPresenterImpl()
    }

    /**
     * A null response is ignored, so the screen and mTaskBean keep the previous task.
     */
    override fun onShowData(taskbeen: TaskEntity?) {
        if (taskbeen == null)
            return
        updateView(taskbeen)
        mTaskBean = taskbeen
    }

    override fun onRequestComplete() {
        // Guards against the refresh layout view being null when the request completes.
        if (d_reshLayout != null)
            d_reshLayout.finishRefresh()
    }

    /**
     * The activity finishes first, then event EventCode.RefreshTasks is posted so other subscribers can react to
     * the deletion.
     */
    override fun onDeleteSuccess() {
        ToastUtils.showShort(getString(R.string.successfully_deleted))
        finish()
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshTasks))
    }

    /**
     * 显示任务动态数据
     */
    override fun onShowNotifications(notificationEntities: List<NotificationEntity>) {
        // An empty list returns early, leaving the dynamics section in whatever state an earlier
        // call left it.
        if (notificationEntities.isEmpty()) {
            return
        }
        taskDynamicsLayout.visibility = View.VISIBLE
        var linearLayoutManager: CustomLinearLayoutManager = CustomLinearLayoutManager(context = this)
        // Scrolling is disabled and nested scrolling turned off, so the list does not scroll on
        // its own inside the page.
        linearLayoutManager.setScrollEnabled(false)
        taskDynamics.layoutManager = linearLayoutManager
        taskDynamics.isNestedScrollingEnabled = false
        taskDynamics.adapter = TaskNotification_RvAdapter(notificationEntities)
    }

    private fun initView() {
        mMore = findViewById(R.id.toolbar_right_iv)
        mMore?.visibility = View.GONE
        mMore?.setImageResource(R.drawable.icon_svg_more)
        mMore?.setOnClickListener { showMoreMenu() }
    }

    override fun onClick(v: View) {
        // edit_task opens the editor and delete asks for confirmation. Any other clicked id also
        // goes to deleteTask, which shows the same dialog.
        when (v.id) {
            R.id.edit_task -> editTask()
            R.id.delete -> {
                if (mTaskBean != null) {
                    val message = getString(R.string.are_you_sure_to_delete_the_task)
                    DialogUtils.getInstance().showWarningDialog(this, getString(R.string.point), message, object : DialogUtils.DialogInterface {
                        override fun onConfirm() {
                            // The id is sent to the presenter as a string.
                            presenter.deleteTask(mTaskBean!!.id.toString() + "")
                        }

                        override fun onCancel() {
                        }

                    })
                }
            }
            else -> deleteTask()

        }
    }

    /**
     * Shows a confirmation dialog. Only onConfirm calls presenter.deleteTask, and a successful
     * delete comes back through onDeleteSuccess; cancelling does nothing.
     */
    private fun deleteTask() {
        if (mTaskBean != null) {
            val message = getString(R.string.are_you_sure_to_delete_the_task)
            DialogUtils.getInstance().showWarningDialog(this, getString(R.string.point), message, object : DialogUtils.DialogInterface {
                override fun onConfirm() {
                    presenter.deleteTask(mTaskBean!!.id.toString() + "")
                }

                override fun onCancel() {
                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches again each time the screen resumes, so returning from the edit screen reloads
        // the task.
        getTaskDetail()
    }

    /**
     * 打开更多选项菜单
     */
    fun showMoreMenu() {
        // The menu is built only when the toolbar button was found, and it is anchored to that
        // button.
        mMore?.let {
            val menu = CommonPopupMenu(this)
            val items: MutableList<FunctionItem> = ArrayList<FunctionItem>()
            items.add(FunctionItem(R.drawable.icon_popup_edit, "编辑", 1))
            items.add(FunctionItem(R.drawable.icon_popup_delete, "删除", 2))
            menu.addMenu(items)
            menu.show(it)
            menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
                override fun onClick(item: FunctionItem) {
                    // Types 1 and 2 match the edit and delete items added above; any other type is
                    // ignored.
                    when (item.type) {
                        1 -> {
                            editTask()
                        }
                        2 -> {
                            deleteTask()
                        }
                    }
                }
            })
        }
    }

    private fun editTask() {
        if (mTaskBean != null) {
            // Opens the edit route with type 10 and passes the current task as a Serializable
            // under "ProjectTaskBean".
            ARouter.getInstance().build("/App/newTaskAndEditTask").withInt("type", 10).withSerializable("ProjectTaskBean", mTaskBean).navigation()
        }

    }
}
