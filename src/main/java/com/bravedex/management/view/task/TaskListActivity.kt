/*
 * Hosts the task list screen, whose page type and optional project are injected from the intent.
 * For page type 1 it builds three TaskFragment2 tabs with a title for each. It also sets up a
 * floating button that opens a create menu. The menu entries and their routes depend on whether a
 * project was passed.
 */
package com.bravedex.management.view.task

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.MySlidingTabLayout
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.view.dialog.DialogMenuFragment
import com.norbemex.baselibrary.widget.AutofitViewPager

import java.util.ArrayList

/**
 * 项目任务列表  公司任务列表
 */
class TaskListActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }


    /**
     * Defaults to 1 (company tasks) when the intent has no "PageType", because the injector uses
     * the current value as its default.
     */
    @Autowired(name = "PageType")
    @JvmField
    var pageType: Int = 1

    /**
     * Null when no project is passed. It selects the menu entries and, on the project page,
     * whether the button is shown.
     */
    @Autowired(name = "Project")
    @JvmField
    var project: ProjectEntity? = null
    override fun setLayID(): Int {
        return R.layout.activity_task_list
    }

    /**
     * Only page type 1 adds fragments and titles. Page type 2 sets just the toolbar title, and any
     * other value sets neither.
     */
    override fun todo() {
        val mFragments = ArrayList<Fragment>()
        var titles: Array<String>? = null //tab名称列表
        when (pageType) {
            2 -> {
                setToolbarTitle("项目任务")
            }
            1 -> {
                setToolbarTitle("公司任务")
                // Company tabs pass project 0 and no owner, so each fragment's project_owner stays
                // 0.
                mFragments.add(TaskFragment2.newInstance(TaskFragment2.COMPANY_RECEIVED, 0))
                mFragments.add(TaskFragment2.newInstance(TaskFragment2.COMPANY_ASSIGNER, 0))
                mFragments.add(TaskFragment2.newInstance(TaskFragment2.COMPANY_ALL, 0))
                // Titles pair with the fragments by index: received, assigned, then all tasks.
                titles = arrayOf("派发给我", "我派发的", "全部任务")
            }
        }
        findViewById<MySlidingTabLayout>(R.id.mTabLayout).setViewPager(
            findViewById<AutofitViewPager>(R.id.view_pager),
            titles,
            this,
            mFragments
        )

        // Only the project page can hide the button. A missing project passes owner 0 and status 0
        // to ProjectOperateHelper.isCanOperate.
        if (pageType == 2) {
            if (!ProjectOperateHelper.isCanOperate(project?.owner?:0,project?.status?:0)){
                findViewById<FloatingActionButton>(R.id.fab_new).hide()
            }else {
                findViewById<FloatingActionButton>(R.id.fab_new).show()
            }
        }else {
            findViewById<FloatingActionButton>(R.id.fab_new).show()
        }

        findViewById<FloatingActionButton>(R.id.fab_new).setOnClickListener { v -> showCreateMenu() }
    }

    /**
     * 新建顶级任务
     */
    private fun showCreateMenu() {
        // Item types route the taps below. Without a project the menu offers 149, 150 and 151.
        // With a project it offers 149, 152 and 150, under other titles.
        val items: MutableList<FunctionItem> = mutableListOf()
        when (project) {
            null -> {
                items.add(FunctionItem(R.drawable.icon_new_project_task, "新建项目流程任务", 149))
                items.add(
                    FunctionItem(
                        R.drawable.icon_new_project_temporary_task,
                        "新建项目临时任务",
                        150
                    )
                )
                items.add(FunctionItem(R.drawable.icon_new_no_project_temporary_task, "新建非项目任务", 151))
            }
            else -> {
                items.add(FunctionItem(R.drawable.icon_new_party_a_project_task, "新建甲方项目任务", 149))
                items.add(FunctionItem(R.drawable.icon_new_no_project_temporary_task, "新建乙方项目任务", 152))
                items.add(FunctionItem(R.drawable.icon_new_temporary_task, "新建临时任务", 150))
            }
        }


        val dialogMenu: DialogMenuFragment = DialogMenuFragment.newInstance(items)
        dialogMenu.show(supportFragmentManager, "menu")
        dialogMenu.setOnItemClickListener(object : DialogMenuFragment.OnItemListener {
            override fun onClick(item: FunctionItem?) {
                if (item == null) return
                when (item.type) {
                    // Type 151 is the only route that sends no project, and it uses type 105.
                    151 -> {
                        ARouter.getInstance().build("/App/NewTemporaryTask")
                            .withSerializable("type", 105)
                            .withString("Title", item.title)
                            .navigation()
                    }
                    // Sends type 3 with the project, which can be null when no project was
                    // injected.
                    149 -> {
                        ARouter.getInstance().build("/App/newTaskAndEditTask")
                            .withSerializable("type", 3)
                            .withSerializable("Project", project)
                            .withString("Title", item.title)
                            .navigation()
                    }
                    // Types 150 and 152 share one route and differ only in the type sent, 101 or
                    // 106, both with the project as "ProjectBean".
                    150 -> {
                        ARouter.getInstance().build("/App/NewTemporaryTask")
                            .withSerializable("type", 101)
                            .withSerializable("ProjectBean", project)
                            .withString("Title", item.title)
                            .navigation()
                    }
                    152 -> {
                        ARouter.getInstance().build("/App/NewTemporaryTask")
                            .withSerializable("type", 106)
                            .withSerializable("ProjectBean", project)
                            .withString("Title", item.title)
                            .navigation()
                    }
                }
                // Runs after every non-null item, including unknown types. A null item returns
                // before this point, so the dialog stays open.
                dialogMenu.dismiss()
            }

        })
    }


}
