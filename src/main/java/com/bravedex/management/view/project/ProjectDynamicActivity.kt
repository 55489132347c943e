package com.bravedex.management.view.project

import com.bravedex.management.R
import com.bravedex.management.adpter.TaskNotification_RvAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.model.NotificationModel
import com.bravedex.management.widget.CustomLinearLayoutManager
import kotlinx.android.synthetic.main.activity_project_dynamic.*

class ProjectDynamicActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // 由 ARouter 按键 "Project" 注入
    @JvmField
    var mProject: ProjectEntity? = null
    private val notificationAdapter = TaskNotification_RvAdapter(ArrayList<NotificationEntity>())
    // This is a page index, not an item count: each request skips offset * 20 items, and the index
    // advances after every result that is shown.
    private var offset = 0

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("项目动态")
        initView()
        getNotifications()
    }

    private fun initView() {
        rv_notification.apply {
            layoutManager = CustomLinearLayoutManager(this@ProjectDynamicActivity)
            isNestedScrollingEnabled = false
            this.adapter = this@ProjectDynamicActivity.notificationAdapter
        }

        refreshlayout.setOnRefreshListener {
            // Resetting before fetching makes showNotification replace the rows instead of
            // appending to them.
            offset = 0
            getNotifications()
        }
        refreshlayout.setOnLoadMoreListener {
            getNotifications()
        }
    }

    private fun getNotifications() {
        // With no injected project, no request is made.
        mProject?.let {
            NotificationModel().getProjectDynamics(it.id, offset * 20,
                    object : OnHttpEntitysListener<NotificationEntity>() {
                        override fun onSucceed(tag: Any?, list: List<NotificationEntity>) {
                            showNotification(list)
                        }
                    })
        }
    }


    fun showNotification(notificationEntities: List<NotificationEntity>?) {
        if (notificationEntities == null) return
        // Example: the first load shows items 0-19 and sets offset to 1; a load-more then asks
        // from item 20, appends those rows and leaves offset at 2.
        if (offset == 0) {
            notificationAdapter.setNewInstance(notificationEntities.toMutableList())
        } else {
            notificationAdapter.addData(notificationEntities)
        }
        offset++
        notificationAdapter.setEmptyView(getEmptyView())
        refreshlayout.closeHeaderOrFooter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_project_dynamic
    }
}
