/*
 * Shows one page of a task list, picking the presenter call from the page type read from the
 * fragment arguments. Pull-to-refresh, status clicks and event-bus messages reset the offset to 0
 * and reload, and load-more appends the next page. The presenter answers through onShowTask, which
 * replaces the list when the offset is 0 and appends otherwise. The contract page fetches all of a
 * project's tasks once with load-more turned off. It then filters that cached list locally by
 * status and counts each status group itself.
 */
package com.bravedex.management.view.task

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.CommonTaskListContract
import com.bravedex.management.mvp.presenter.CommonTaskListPresenter
import com.bravedex.management.utils.TaskHelper
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class TaskFragment2 : CommonTaskFragment<CommonTaskListContract.View, CommonTaskListPresenter>(), CommonTaskListContract.View {
    /**
     * Offset of the next page; 0 means the next result replaces the list instead of being
     * appended. Load-more advances it to the number of tasks already shown.
     */
    private var params_offset = 0
    /**
     * Status filter sent with each request; 0 until a status view is clicked. The clicks set the
     * groups of TaskHelper: 1 unhandled, 2 in progress, 3 overdue and 4 finished.
     */
    private var params_status = 0


    override fun getPresenter(): CommonTaskListPresenter {
        return CommonTaskListPresenter()
    }

    /**
     * Set only from the "PageType" argument. Left at 0 it matches no branch in getTasks, so the
     * page never requests anything.
     */
    private var pageType: Int = 0
    private var project: Int = 0
    /**
     * Read with getInt, so the two-argument newInstance leaves it 0. It is forwarded to the task
     * detail screen.
     */
    private var project_owner: Int = 0

    /**
     * Must stay true so that onReceiver is registered for refresh events.
     */
    override fun isRegisterEventBus(): Boolean {
       return true
    }

    /**
     * The keys read here must match the ones written by the newInstance factories below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            pageType = requireArguments().getInt("PageType")
            project = requireArguments().getInt("Project")
            project_owner = requireArguments().getInt("owner")
        }
    }

    override fun setLayID(): Int {
        return R.layout.fragment_common_task
    }

    /**
     * The refresh and load-more listeners both go through getTasks, so the page type decides which
     * request they make. The final call performs the first load.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting before the request makes onShowTask replace the list rather than
                // append to it.
                params_offset = 0
                getTasks()
            }

        })
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The offset moves past the tasks already shown, so the next page is appended.
                params_offset = taskAdapter.data.size
                getTasks()
            }

        })
        getTasks()
    }

    /**
     * Every status view resets the offset. The contract page re-filters its cached list without a
     * request, while other pages fetch page 0 for the new status.
     */
    override fun onClickStatusView(v: View) {
        super.onClickStatusView(v)
        when (v.id) {
            R.id.task_todo -> {
                params_status = 1
                params_offset = 0
                if (pageType == CONTRACT_ALL) {
                    getContractTasks()
                } else {
                    getTasks()
                }

            }

            R.id.task_doing -> {
                params_status = 2
                params_offset = 0
                if (pageType == CONTRACT_ALL) {
                    getContractTasks()
                } else {
                    getTasks()
                }
            }
            R.id.task_done -> {
                params_status = 4
                params_offset = 0
                if (pageType == CONTRACT_ALL) {
                    getContractTasks()
                } else {
                    getTasks()
                }
            }

            R.id.task_delay -> {
                params_status = 3
                params_offset = 0
                if (pageType == CONTRACT_ALL) {
                    getContractTasks()
                } else {
                    getTasks()
                }
            }
        }
    }

    /**
     * Company pages send the status filter and the offset. The contract page ignores both, because
     * it loads the whole list and filters it afterwards.
     */
    private fun getTasks() {
        when (pageType) {
            COMPANY_ASSIGNER -> {
                presenter.getAssignedTasks(params_status, params_offset)
            }
            COMPANY_RECEIVED -> {
                presenter.getReceivedTask(params_status, params_offset)
            }
            COMPANY_ALL -> {
                presenter.getCompanyProjectTasks(params_status, params_offset)
            }


            CONTRACT_ALL -> {
                // Load-more is turned off because the contract request already returns every task
                // at once.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                presenter.getContractTasks(project, project_owner)
            }
        }
    }

    /**
     * The offset is read when the result arrives. Load-more sets it to the shown count and refresh
     * sets it to 0, so page 0 replaces the list and later pages are appended. Closing the header
     * or footer ends whichever animation is running.
     */
    override fun onShowTask(tasks: MutableList<TaskEntity>) {
        if (params_offset == 0) {
            setNewTasks(tasks)
        } else {
            addTasks(tasks)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
    }


    override fun onShowTaskNumbers(numbers: Map<String, Int>) {
        showTaskNumbers(numbers)
    }

    /**
     * The full list is cached first, so that later status clicks can filter it without a request.
     * The counts are taken from the whole list, not from the filtered view.
     */
    override fun onShowContractTasks(tasks: MutableList<TaskEntity>) {
        mContractTasks = tasks
        getContractTasks()
        showTaskNumbers(toTaskNumbers(tasks))
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
    }

    /**
     * Holds the unfiltered contract tasks from the last response, and is empty until the first
     * response arrives.
     */
    var mContractTasks: List<TaskEntity> = mutableListOf()

    fun getContractTasks() {
        setNewTasks(TaskHelper.findTasks(mContractTasks, params_status))
    }

    var params: Map<String, Any> = mutableMapOf()
    /**
     * Builds the per-status counts under the keys "1", "2", "4" and "3", each the size of
     * TaskHelper.findTasks for that status. For example, with 5 tasks found for status 1, the key
     * "1" maps to 5.
     */
    fun toTaskNumbers(tasks: List<TaskEntity>): Map<String, Int> {
        val navigations = mutableMapOf<String, Int>()
        navigations.put(1.toString(), TaskHelper.findTasks(tasks, 1).size)
        navigations.put(2.toString(), TaskHelper.findTasks(tasks, 2).size)
        navigations.put(4.toString(), TaskHelper.findTasks(tasks, 4).size)
        navigations.put(3.toString(), TaskHelper.findTasks(tasks, 3).size)
        return navigations
    }


    /**
     * A task with status 2 whose manager is the current user opens the notification operation
     * screen with NotificationEntity(1, task id). Any other task opens the detail screen with the
     * task and the project owner. A position with no item is ignored.
     */
    override fun onRvItemClickListener(adapter: BaseQuickAdapter<TaskEntity, BaseViewHolder>, view: View, position: Int) {
        super.onRvItemClickListener(adapter, view, position)
        val item = taskAdapter.getItem(position)
        if (item == null)
            return
        if (item.status == 2 && TaskHelper.isCurrentUser(item.manager)) {
            ARouter.getInstance().build("/App/NotificationTaskOperation").withSerializable("bean", NotificationEntity(1, item.id)).navigation()
        } else {
            ARouter.getInstance().build("/App/TaskDetail").withSerializable("Task", item).withInt("owner", project_owner).navigation()
        }
    }

    /**
     * Delivered on the main thread. Both handled codes reload from offset 0, and on the contract
     * page this refetches the entire list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.NOTIFICATION_REFRESH -> {
                params_offset = 0
                getTasks()
            }
            EventCode.RefreshTasks -> {
                params_offset = 0
                getTasks()
            }
        }
    }

    companion object {

        /**
         * Page types passed as "PageType". Only CONTRACT_ALL filters locally and disables
         * load-more.
         */
        const val COMPANY_ASSIGNER = 1
        const val COMPANY_RECEIVED = 2
        const val COMPANY_ALL = 3
        const val CONTRACT_ALL = 4

        @JvmStatic
        fun newInstance(pageType: Int, project: Int): TaskFragment2 {
            val fragment = TaskFragment2()
            val args = Bundle()
            args.putInt("PageType", pageType)
            args.putInt("Project", project)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(pageType: Int, project: Int, owner: Int): TaskFragment2 {
            val fragment = TaskFragment2()
            val args = Bundle()
            args.putInt("PageType", pageType)
            args.putInt("Project", project)
            args.putInt("owner", owner)
            fragment.arguments = args
            return fragment
        }
    }

}
