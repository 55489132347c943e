package com.bravedex.management.view.project

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bravedex.management.R
import com.bravedex.management.adpter.CommentsAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.entity.CommentsEntity
import com.bravedex.management.mvp.contract.AcceptanceReportDetailsContract
import com.bravedex.management.mvp.presenter.AcceptanceReportDetailsPresenterImpl
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.ScreenUtil
import com.bravedex.management.view.create.NewTemporaryTaskActivity
import com.bravedex.management.view.dialog.DialogComment
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.user.MyNestedScrollView
import com.bravedex.management.widget.CommonFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 验收报告详情
 */
class AcceptanceReportDetailsActivity : BaseActivity<AcceptanceReportDetailsContract.View, AcceptanceReportDetailsPresenterImpl>(),
    AcceptanceReportDetailsContract.View {

    @JvmField
    var param_id = 0
    @JvmField
    var param_owner = 0
    /**
     * Toolbar "more" icon: initOnClickListener hides it, and onShowReporDetails shows it only when
     * the current user matches the report's acceptor.
     */
    private var mToolbarRightIv: ImageView? = null
    /**
     * Holds the latest report from onShowReporDetails and is null until the first load; the menu,
     * navToEdit, navToTask and deleteReport read it.
     */
    private var reportBean: AcceptanceReportEntity? = null
     /**
      * Kept in a field so the keyboard listener in KeyboardMonitor can dismiss the open dialog.
      */
     var inputDialog: DialogComment? = null
     /**
      * Sent as what through getCommentList and handed back to onShowCommentList, where it triggers
      * the scroll to the bottom.
      */
     val TYPE_COMMENT_CHANGE = 1 //评论列表有变化
     val TYPE_NORMAL = 2 //正常请求评论列表
    /**
     * One adapter serves the whole activity; setCommentsData replaces its data and listeners
     * instead of creating a new adapter.
     */
    private val commentsAdapter = CommentsAdapter()

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return R.layout.activity_acceptance_report_details
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.acceptanceReportDetails))
        KeyboardMonitor()
        getReportDetails()
        // initOnClickListener leaves the more icon hidden until the details response shows that
        // the user is the acceptor.
        initOnClickListener()
        getComments(TYPE_NORMAL)
        val commentRv = findViewById<RecyclerView>(R.id.comment_rv)
        commentRv?.run {
            layoutManager = LinearLayoutManager(this@AcceptanceReportDetailsActivity)
            setNestedScrollingEnabled(false)
            adapter = commentsAdapter
        }
        // pid 0 with an empty reply name posts a top-level comment, and the dialog gets an empty
        // hint.
        findViewById<TextView>(R.id.comment).setOnClickListener { showInputComment(0, "", param_id) }
    }

    private fun initOnClickListener() {
        mToolbarRightIv = findViewById(R.id.toolbar_right_iv)
        mToolbarRightIv?.setImageResource(R.drawable.icon_home_more)
        mToolbarRightIv?.visibility = View.GONE
        mToolbarRightIv?.setOnClickListener {

            showMoreMenu()
        }

    }

    //向后台请求验收报告详情
    private fun getReportDetails() {
        if (presenter != null && param_id >= 0) {
            // param_owner goes along with the id in both the details and the comment requests.
            presenter.getReportDetails(param_id, param_owner)
        }
    }


    private fun getComments(what: Int) {
        // The id is sent as a string, and what is passed back unchanged to onShowCommentList.
        presenter.getCommentList(param_id.toString() + "", what, param_owner)
    }


    override fun initPresenter(): AcceptanceReportDetailsPresenterImpl {
        return AcceptanceReportDetailsPresenterImpl()
    }

    //当前用户是否是验收人员，是则可操作编辑，删除，整改
    override fun onShowReporDetails(entity: AcceptanceReportEntity?) {
        if (entity != null) {
            // compareId against the acceptor decides whether the more menu can be reached at all.
            val isAcceptor = UserUtils.getInstance().compareId(entity.acceptor)
            if (isAcceptor) {
                mToolbarRightIv?.visibility = View.VISIBLE
            }
            reportBean = entity
            findViewById<TextView>(R.id.tv_project).setText(entity.contractName)
            findViewById<TextView>(R.id.name).setText(entity.name)
            findViewById<TextView>(R.id.tv_process).setText(entity.processName)
            findViewById<TextView>(R.id.tv_task).setText(entity.taskName)
            findViewById<TextView>(R.id.tv_cc).setText(DataUtils.getVs(entity.cc))
            findViewById<TextView>(R.id.tv_date).setText(DateUtil.formatToYMD(entity.acceptDate))
            findViewById<TextView>(R.id.tv_address).setText(entity.acceptPlace)
            findViewById<TextView>(R.id.tv_summary).setText(entity.summary)
            // Status 1 shows one icon and status 2 another; with status 2 and reformTask 5, the
            // second icon is replaced by icon_yanshou_zhuanweirenwu.
            if (entity.status == 1) {
                findViewById<ImageView>(R.id.img_status).setImageResource(R.drawable.icon_yanshou_hege)
            } else if (entity.status == 2) {
                findViewById<ImageView>(R.id.img_status).setImageResource(R.drawable.icon_yanshou_buhege)
                if (entity.reformTask > 0) {
                    findViewById<ImageView>(R.id.img_status).setImageResource(R.drawable.icon_yanshou_zhuanweirenwu)
                }

            }
            // The attachment and rectification sections keep their layout visibility unless their
            // lists are non-empty.
            if (entity.files != null && !entity.files.isEmpty()) {
                findViewById<TextView>(R.id.tv_attachment_title).visibility = View.VISIBLE
                findViewById<CommonFileView>(R.id.file_acceptance).setFiles(entity.files)
            }
            if (entity.xfiles != null && !entity.xfiles.isEmpty()) {
                findViewById<LinearLayout>(R.id.rectifyPhotosItemView).visibility = View.VISIBLE
                findViewById<CommonFileView>(R.id.file_rectification).setFiles(entity.xfiles)
            }
            // The demand link shows only when critical > 0; a click passes critical, the failures
            // list and showStatus=true to the route.
            findViewById<TextView>(R.id.tv_task_demand).setVisible(entity.critical > 0)
            findViewById<TextView>(R.id.tv_task_demand).setOnClickListener {
                ARouter.getInstance().build("/App/TaskDemand")
                        .withInt("critical", entity.critical)
                        .withIntegerArrayList("fails", entity.failures as ArrayList<Int>?)
                        .withBoolean("showStatus", true)
                        .navigation()
            }

        }
    }


    override fun onShowCommentList(comments: List<CommentsEntity>?, what: Int) {
        if (comments != null) {
            setCommentsData(comments)
            if (what == TYPE_COMMENT_CHANGE) {
                // post runs fullScroll on a later main-thread pass, after the new comment rows
                // have been added.
                findViewById<MyNestedScrollView>(R.id.scrollView).post { findViewById<MyNestedScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN) }
            }
        }
    }

    override fun onCommentSuccess() { //评论成功
        // Reloads with TYPE_COMMENT_CHANGE so the new comment comes into view, and the event lets
        // other screens refresh their report lists.
        getComments(TYPE_COMMENT_CHANGE)
        EventBusUtils.post(EventMessage<Any>(EventCode.ACCEPTANCE_REPORTS))
    }

    override fun onDeteleCommentSuccess() { //删除评论成功
        getComments(TYPE_COMMENT_CHANGE)
        EventBusUtils.post(EventMessage<Any>(EventCode.ACCEPTANCE_REPORTS))
    }


    private fun setCommentsData(comments: List<CommentsEntity>) {
        // Copies the list into a mutable one for the adapter; both listeners are registered again
        // on each call, so the captured comments always match the current positions.
        commentsAdapter.setNewInstance(comments.toMutableList())
        commentsAdapter.setEmptyView(R.layout.no_comment_layout)
        commentsAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.deleteComment) {
                deleteComment(position, param_id, comments)
            }
        }
        commentsAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = comments[position]
            val localEmployee = UserUtils.getInstance().getUserInfoFromLocal()
            // Tapping someone else's comment opens a reply to its poster, while your own comment
            // does nothing; with no local user, every comment opens a reply.
            if (localEmployee == null || bean.getPoster() != localEmployee.id) {
                showInputComment(bean.getPoster(), bean.getPosterName(), param_id)
            }
        }
    }

    private fun showInputComment(pid: Int, reply_name: String, id: Int) {
        // The hint is the reply prefix plus the name only when pid > 0, so a top-level comment
        // gets "".
        inputDialog = DialogComment.newInstance(if (pid > 0 && reply_name != null) getString(R.string.repl_two) + reply_name else "")
        inputDialog?.show(supportFragmentManager, "")
        //发布评论
        inputDialog?.setOnInputSendListener { msg ->
            if (TextUtils.isEmpty(msg)) {
                showToast(getString(R.string.comment_content_cannot_be_empty))
                return@setOnInputSendListener
            }
            presenter.commentAcceptanceReport(id.toString() + "", pid.toString() + "", msg)
        }

    }

    private fun KeyboardMonitor() {
        // Watches the keyboard through the top activity; when the keyboard closes, the comment
        // dialog is dismissed if it is showing.
        val monitor = ScreenUtil(ActivityUtils.getTopActivity())
        monitor.observeInputlayout(findViewById<RecyclerView>(R.id.comment_rv), object : ScreenUtil.OnInputActionListener {
            override fun onOpen() {}
            override fun onClose() {
                if (inputDialog != null) {
                    inputDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                }
            }
        })
    }

    //删除评论
    private fun deleteComment(position: Int, workreport: Int, comments: List<CommentsEntity>) {
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.delete_comment),
                getString(R.string.are_you_sure_to_delete_the_comment), object : DialogUtils.DialogInterface {

            override fun onConfirm() {
                // Deletes by the id of the comment at position in the list captured in
                // setCommentsData; workreport carries param_id.
                presenter.deleteLogComment(workreport, comments[position].getId().toString())
            }

            override fun onCancel() {

            }
        })
    }


    private fun showMoreMenu() {
        val menu = CommonPopupMenu(this)
        run {
            val menus: MutableList<FunctionItem> = ArrayList()
            menus.add(FunctionItem(R.drawable.icon_popup_edit, "编辑", 1))
            menus.add(FunctionItem(R.drawable.icon_popup_delete, "删除", 2))
            reportBean?.let {
                // Edit (1) and delete (2) are always added, while the third item (3) needs status
                // 2, reformTask 0 and the current user as acceptor.
                if (it.status == 2 && it.reformTask == 0 && UserUtils.getInstance().compareId(it.acceptor)) {
                    menus.add(FunctionItem(R.drawable.icon_popup_zhenggai, "整改", 3))
                }
            }
            menu.addMenu(menus)
        }
        // The popup is anchored to the toolbar icon and is not shown if that view was never found.
        mToolbarRightIv?.let { menu.show(it) }
        menu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(item: FunctionItem) {
                // Maps each item's type to its handler: 1 opens edit, 2 deletes, 3 starts a task.
                when (item.type) {
                    1 -> navToEdit()
                    2 -> deleteReport()
                    3 -> navToTask()
                }
            }
        })
    }

    //跳转到编辑
    private fun navToEdit() {
        // Opens the report editor with the loaded report serialized and type 2.
        ARouter.getInstance().build("/App/NewTaskAcceptanceReport")
                .withSerializable("Report", reportBean)
                .withInt("type", 2)
                .navigation()
    }

    //跳转到发起任务
    private fun navToTask() {
        // Starts NewTemporaryTaskActivity with type 103 and the current report as its extras.
        val intent = Intent(this@AcceptanceReportDetailsActivity, NewTemporaryTaskActivity::class.java)
        intent.putExtra("type", 103)
        intent.putExtra("AcceptanceReport", reportBean)
        startActivity(intent)
    }


    //删除
    private fun deleteReport() {
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.point),
                getString(R.string.cannotBeRetrievedAfterDeletion), object : DialogUtils.DialogInterface {
            override fun onConfirm() {
                // The result comes back through onRemoveSuccess.
                presenter.removeAcceptanceReport(reportBean!!.id)

            }

            override fun onCancel() {
            }

        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // EventCode.ACCEPTANCE_REPORT_DATA reloads the details, for example after the report is edited elsewhere.
        if (msg.code == EventCode.ACCEPTANCE_REPORT_DATA) {
            getReportDetails()
        }
        // EventCode.DELETE_REPORT closes this screen; it is the same code this activity posts in onRemoveSuccess.
        if (msg.code == EventCode.DELETE_REPORT) {
            finish()
        }
    }

    /**
     * Posts DELETE_REPORT, which onReceiver in this activity also handles by finishing, and then
     * finishes here as well.
     */
    override fun onRemoveSuccess() {
        showToast(R.string.successfully_deleted)
        //刷新列表
        EventBusUtils.post(EventMessage<Any>(EventCode.DELETE_REPORT));
        finish()
    }

}
