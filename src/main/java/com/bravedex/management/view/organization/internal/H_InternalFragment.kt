/*
 * Shows one level of the department tree: the child departments and members of mCurrentDepartment.
 * They are loaded through InternalGroupManagementPresenterImpl and come back via onShowDepartments
 * and onShowDepartmentMembers. Tapping a department opens another H_InternalFragment for it
 * through startDeptFragment, while isRoot decides whether department setup, batch operations and
 * back-stack popping apply. Each instance pushes its department and menu state into the hosting
 * H_InternalActivity on init and reloads its lists on every resume. Rename events from EventBus
 * are applied to the current department, the navigation list and the visible rows.
 */
package com.bravedex.management.view.organization.internal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.InternalGroupManagementContract
import com.bravedex.management.mvp.presenter.InternalGroupManagementPresenterImpl
import com.bravedex.management.utils.AppAuthorityUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class H_InternalFragment :
    H_BaseFragment<InternalGroupManagementContract.View, InternalGroupManagementPresenterImpl>(),
    InternalGroupManagementContract.View, View.OnClickListener {
    private var mDepartments: List<DepartmentEntity>? = null
    private var mUserAdapter = H_InternalFragmentUserAdapter(R.layout.child_department_member_layout)
    private val departmentAdapter =
        H_InternalFragmentDepartmentAdapter(R.layout.child_department_layout, ArrayList())
    /**
     * Page type from the "type" argument, 1 or 2 from H_InternalActivity, copied unchanged into
     * child fragments and into ADD_DEPARTMENT.
     */
    private var mType = 0
    override fun initPresenter(): InternalGroupManagementPresenterImpl {
        return InternalGroupManagementPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.h_client_fragment_layout
    }

    override fun onInitView() {
        arguments?.let {
            mType = it.getInt("type")
        }
        if (activity is H_InternalActivity) {
            (activity as H_InternalActivity).setToolbarTitle(mCurrentDepartment?.name)
        }
        initOnClick()
        if (activity is H_InternalActivity) {
            (activity as H_InternalActivity).apply {
                // The !! throws if mCurrentDepartment is null, so every fragment must have a
                // department before onInitView.
                currentDepartment = mCurrentDepartment!!
                // Without the authority, the right label stays as the previous page set it. With
                // it, the root hides the label and deeper levels show it; the else belongs to the
                // inner if.
                if (AppAuthorityUtils.canInternalOrganizationAuthority())
                    if (isRoot) {
                        setRightMenuText(
                            "",
                            View.GONE
                        )
                    } else {
                        setRightMenuText(
                            "批量操作",
                            View.VISIBLE
                        )
                    }
            }
        }
        /*设置不能滚动*/
        requireView().findViewById<RecyclerView>(R.id.rv_dept).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = departmentAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rv_dept_user).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = mUserAdapter
        }
        /*人员点击*/
        mUserAdapter.setOnItemClickListener { adapter, view, position ->
            val member = adapter.data[position] as? UserEntity
            member?.let {
                ARouter.getInstance().build("/App/MEMBER_DETAILS")
                    .withSerializable("members_bean", member)
                    .navigation()
            }
        }
        /*部门点击*/
        departmentAdapter.setOnItemClickListener { adapter, view, position ->
            val department = adapter.data[position] as? DepartmentEntity
            department?.let {
                initDeptFragment(
                    it,
                    mNavNameList
                )
            }
        }
        getData()
    }

    private fun initOnClick() {
        requireView().findViewById<TextView>(R.id.addMember).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.addDepartment).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setupDepartment).setOnClickListener(this)
        // The root has no setup screen; only child levels show the setupDepartment entry.
        if (isRoot) {
            requireView().findViewById<TextView>(R.id.setupDepartment).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.setupDepartment).visibility = View.VISIBLE
        }

        // Users without internal-organization authority get no bottom operation bar at all.
        if (AppAuthorityUtils.canInternalOrganizationAuthority()) {
            requireView().findViewById<LinearLayout>(R.id.li_bottom_operate_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.li_bottom_operate_layout).visibility =
                View.GONE
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.addDepartment -> {
                ARouter.getInstance().build("/App/ADD_DEPARTMENT")
                    .withSerializable("department", mCurrentDepartment).withInt("type", mType)
                    .navigation()
            }
            R.id.addMember -> {
                // Maps the page type to the member type for NewInternalMemberActivity: mType 2
                // gives 3, mType 1 gives 1, and any other value gives 0.
                var i = if (mType == 2) 3 else 0
                i = if (mType == 1) 1 else i
                var intent = Intent(activity, NewInternalMemberActivity::class.java)
                intent.putExtra("department", mCurrentDepartment)
                intent.putExtra("type", i)
                startActivity(intent)
            }
            R.id.setupDepartment -> {
                val intent = Intent(activity, EditDepartmentActivity::class.java)
                intent.putExtra("bean", mCurrentDepartment)
                startActivity(intent)
            }
        }
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // Does nothing while mCurrentDepartment is null. The !! on id throws if the department has
        // no id; the root built by the activity uses id 0.
        mCurrentDepartment?.let {
            presenter.getDepartments(it.id, it.type)
            presenter.getDepartmentMembers("-1", it.id!!.toString(), 1)
        }
    }


    override fun onShowDepartmentMembers(list: List<UserEntity>?) {
        // A null list keeps the previous members; the empty view is set on every call so an empty
        // list shows it.
        list?.let {
            mUserAdapter.setNewInstance(it as MutableList<UserEntity>)
        }
        mUserAdapter.setEmptyView(this.getEmptyView())
    }

    override fun onShowDepartments(list: List<DepartmentEntity?>?) {
        // A null list leaves both lists untouched. Otherwise the department list is replaced, and
        // rv_dept's visibility follows whether any department came back.
        list?.let {
            mDepartments = list as List<DepartmentEntity>
            departmentAdapter.setNewInstance(it as MutableList<DepartmentEntity>)
            requireView().findViewById<RecyclerView>(R.id.rv_dept).run {
                setGone(departmentAdapter.data.isEmpty())
            }
        }
    }

    override fun onDeleteUsersSuccess() {
    }

    private fun initDeptFragment(d: DepartmentEntity, deptNav: MutableList<DepartmentEntity>) {
        val deptFragment = H_InternalFragment()
        val bundle = Bundle()
        // Only the type is stored here; startDeptFragment receives the department and navigation
        // list directly.
        bundle.putInt("type", mType)
        startDeptFragment(deptFragment, bundle, d, deptNav)
    }

    /*
    * 接收部门名称修改消息
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<INameEntity>) {
        // Names are patched in place by id in three places: the current department, the navigation
        // list and the adapter's rows.
        if (msg.code == EventCode.REFRESH_DEPARTMENT_NAME) {
            mCurrentDepartment?.apply {
                if (id == msg.data.id) {
                    mCurrentDepartment?.name = msg.data.name
                }
            }

            for (d in mNavNameList) {
                if (d.id == msg.data.id) {
                    d.name = msg.data.name
                }
            }
            // Rebuilt after the navigation list loop so the navigation shows the new name.
            initDeptNameNav()
            for (d in departmentAdapter.data) {
                if (d.id == msg.data.id) {
                    d.name = msg.data.name
                }
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // At the root the press is left to the activity; below it, the top fragment is popped and
        // the press consumed. activity!! throws if the fragment is detached.
        return if (isRoot) {
            false
        } else {
            activity!!.supportFragmentManager.popBackStack()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes both lists after returning from the add, edit and detail
        // screens opened above.
        getData()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
