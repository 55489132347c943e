/*
 * Shows the tasks of one project by hosting TaskFragment2 for that project and offering a floating
 * button for creating tasks. The button is shown only when ProjectOperateHelper allows work on the
 * project's owner and status. Pressing it either shows a toast for a paused order or opens a menu
 * of creation options. Each option routes through ARouter to a creation screen and passes the
 * project and the option's title.
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.OrderHelper
import com.bravedex.management.helper.ProjectOperateHelper
import com.bravedex.management.view.dialog.DialogMenuFragment
import kotlinx.android.synthetic.main.activity_contract_task_list.*

/**
 * 公司项目任务
 */
class ContractTaskListActivity : BaseActivity<Any, BasePresenter<Any>>() {

    // Public @JvmField so the route injector can assign it directly from the "Project" extra; null
    // when that extra is missing.
    @JvmField
    public var mProjectEntity: ProjectEntity? = null

    // Stays at 999 when no "OrderStatus" extra is present, because the injector passes the current
    // value as the default.
    @JvmField
    public var param_order_status: Int = 999

    override fun setLayID(): Int = R.layout.activity_contract_task_list

    // A plain presenter, because this screen keeps no presenter logic of its own.
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("项目任务")
        // Without a project no task fragment is loaded.
        mProjectEntity?.let {
            loadRootFragment(R.id.content_view, TaskFragment2.newInstance(4, it.id, it.owner))
        }
        // A null project or null owner or status is checked as 0.
        if (!ProjectOperateHelper.isCanOperate(mProjectEntity?.owner?:0, mProjectEntity?.status?:0)) {
            fab_new.hide()
        } else {
            fab_new.show()
        }
        fab_new.setOnClickListener {
            // Checked at click time, so a visible button can still refuse to act for a paused
            // order.
            if (OrderHelper.isPauseOrder(param_order_status) ) {
                showToast( "该项目/订单已暂停/已取消，不能操作！")
            } else {
                showCreateMenu()
            }
        }
    }

    private fun showCreateMenu() {
        val mDatas: MutableList<FunctionItem> = mutableListOf()
        // A null project leaves the menu empty, though it is still shown.
        mProjectEntity?.let {
            mDatas.add(
                    FunctionItem(
                            R.drawable.icon_new_party_a_project_task,
                            "新建甲方项目任务",
                            149
                    )
            )
            // The second option appears only when the current user's id matches the project's
            // manager.
            if (UserUtils.getInstance().compareId(it.manager)) {
                mDatas.add(
                        FunctionItem(
                                R.drawable.icon_new_no_project_temporary_task,
                                "新建乙方项目任务",
                                152
                        )
                )
            }

            mDatas.add(
                    FunctionItem(
                            R.drawable.icon_new_temporary_task,
                            "新建临时任务",
                            150
                    )
            )
        }

        val dialogMenu = DialogMenuFragment.newInstance(mDatas)
        dialogMenu.show(supportFragmentManager, "menu")
        dialogMenu?.setOnItemClickListener(object : DialogMenuFragment.OnItemListener {


            // item.type carries the value set on the menu item above and selects the route; each
            // route passes the item's title as "Title".
            override fun onClick(item: FunctionItem?) {
                if (item == null) return
                when (item.type) {
                    149 -> {
                        // This route takes the project under the key "Project", while the other
                        // routes use "ProjectBean".
                        ARouter.getInstance().build("/App/newTaskAndEditTask")
                                .withSerializable("type", 3).withSerializable("Project", mProjectEntity)
                                .withString("Title",item.title)
                                .navigation()
                    }
                    152 -> {
                        ARouter.getInstance().build("/App/NewTemporaryTask")
                                .withSerializable("type", 106)
                                .withSerializable("ProjectBean", mProjectEntity)
                                .withString("Title",item.title)
                                .navigation()
                    }
                    150 -> {
                        ARouter.getInstance().build("/App/NewTemporaryTask")
                                .withSerializable("type", 101)
                                .withSerializable("ProjectBean", mProjectEntity)
                                .withString("Title",item.title)
                                .navigation()
                    }
                    151 -> {
                        ARouter.getInstance().build("/App/NewTemporaryTask")
                                .withSerializable("type", 105)
                                .navigation()
                    }
                    else -> {


                    }
                }
                // The menu closes after any item, including a type that no branch matches.
                dialogMenu.dismiss()
            }
        })
    }
}
