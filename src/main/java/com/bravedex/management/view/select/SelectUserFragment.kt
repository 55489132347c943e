/*
 * Shows one department level for picking users: a list of its sub-departments and a list of its
 * members, both requested when the view is set up. Tapping a sub-department pushes a new
 * SelectUserFragment for it with the same type and choice mode. The back handler pops that stack
 * until the root level. In single-choice mode, tapping a member returns it at once as the
 * "contacts" extra with result code 1010. Otherwise taps toggle members and mirror the change into
 * the host SelectUser2Activity's selection, which also pre-ticks members when a level loads.
 */
package com.bravedex.management.view.select

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.SelectUserAdapter
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.SelectUserContract
import com.bravedex.management.mvp.presenter.SelectUserPresenter
import com.bravedex.management.view.organization.internal.H_BaseFragment
import java.io.Serializable

class SelectUserFragment : H_BaseFragment<SelectUserContract.View, SelectUserPresenter>(),
    SelectUserContract.View {

    private var mDepartments: List<DepartmentEntity>? = null
    private var mType: Int = 0
    //单选或者多选，默认是单选
    private var isRadio: Boolean = true
    /**
     * Set once members arrive; after that getData returns early, so later onInitView calls do not
     * request this level again.
     */
    private var isInit = false

    private var mUserAdapter = SelectUserAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mType = arguments?.getInt("type") ?: 0
        // Without arguments this falls back to false, so the true initializer does not survive
        // onCreate.
        isRadio = arguments?.getBoolean("Radio") ?: false
    }

    override fun initPresenter(): SelectUserPresenter {
        return SelectUserPresenter()
    }

    override fun onInitView() {

        println("重新加载")

        if (activity is SelectUser2Activity) {
            (activity as SelectUser2Activity).setToolbarTitle(mCurrentDepartment?.name)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_dept).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            // departmentAdapter is declared further down, but as a property initializer it is
            // built with the fragment, so it is already set here.
            adapter = departmentAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.rv_dept_user).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = mUserAdapter
        }

        mUserAdapter.setIsRadio(isRadio)

        mUserAdapter.setOnItemClickListener { adapter, view, position ->
            mUserAdapter.getItem(position)?.let {
                // Single choice still returns a list, holding one item, so the caller reads the
                // same "contacts" shape as in multi-choice.
                if (isRadio) {
                    val list = ArrayList<UserEntity>()
                    list.add(it)
                    val intent = Intent()
                    intent.putExtra("contacts", list as Serializable)
                    hostAct?.setResult(1010, intent)
                    hostAct?.finish()
                } else {
                    // The host's selection is updated along with the row flag, so levels opened
                    // later can pre-tick this user.
                    it.isSelected = !it.isSelected
                    adapter.notifyDataSetChanged()
                    if (hostAct is SelectUser2Activity) {
                        if (it.isSelected) {
                            (hostAct as SelectUser2Activity).addSelectUser(it)
                        } else {
                            (hostAct as SelectUser2Activity).removeSelectUser(it)
                        }
                    }
                }
            }
        }

        departmentAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data?.get(position) as? DepartmentEntity)?.let { it ->
                initDeptFragment(it, mNavNameList, isRadio)
            }
        }
        getData()
    }

    private fun getData() {
        if (isInit) return
        // Nothing is requested when there is no current department.
        mCurrentDepartment?.let {
            presenter.getDepartments(it.id, it.type)
            presenter.getDepartmentMembers("-1", it.id.toString(), 1)
        }
    }

    override fun onShowDepartmentMembers(list: MutableList<UserEntity>) {
        isInit = true
        if (hostAct is SelectUser2Activity) {
            // If the host has no selection list, the method returns here without filling the
            // adapter.
            val mSelectUsers = (hostAct as SelectUser2Activity).mSelectUsers?:return
            // Picked users keyed by id, so each member is checked by lookup instead of by scanning
            // the whole selection.
            val userMap = LinkedHashMap<Any, UserEntity>()
            mSelectUsers.forEach {
                userMap[it.id] = it
            }
            list.forEach {
                if (userMap.containsKey(it.id)) {
                    it.isSelected = true
                }
            }
        }

        mUserAdapter.setNewInstance(list)
        mUserAdapter.setEmptyView(getEmptyView())
    }

    override fun onShowDepartments(list: MutableList<DepartmentEntity>) {
        mDepartments = list
        departmentAdapter.setNewInstance(list)
    }

    /**
     * 切换部门
     */
    private fun initDeptFragment(
        departmentBean: DepartmentEntity,
        mNavNameList: MutableList<DepartmentEntity>,
        isRadio: Boolean
    ) {
        val fragment = SelectUserFragment()
        val bundle = Bundle()
        // These keys match the ones read in onCreate, so the child level keeps the same type and
        // choice mode.
        bundle.putInt("type", mType)
        bundle.putBoolean("Radio", isRadio)
        startDeptFragment(fragment, bundle, departmentBean, mNavNameList)
    }

    /**
     * 处理回退事件
     *
     * @return false 则继续向上传递, true则消费掉该事件
     */
    override fun onBackPressedSupport(): Boolean {
        // The root level lets the event pass on; deeper levels pop one entry off the back stack
        // and return to the parent department.
        return if (isRoot) {
            false
        } else {
            hostAct?.supportFragmentManager?.popBackStack()
            return true
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setLayID(): Int {
        return R.layout.select_user_fragment_layout
    }

    /**------------------列表适配器 ----------------------*/

    private val departmentAdapter =
        object : BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(
            R.layout.child_department_layout, arrayListOf()
        ) {
            override fun convert(helper: BaseViewHolder, item: DepartmentEntity) {
                // 部门名称
                helper.setText(R.id.tv_department_name, item.name)
                // 隐藏该条目的人员列表
                helper.getView<View>(R.id.mItemUserRV).visibility = View.GONE
                // Only the last row loses its divider.
                if (helper.layoutPosition == (data.size - 1)) helper.setVisible(
                    R.id.dividingLine, false
                )
            }
        }
}
