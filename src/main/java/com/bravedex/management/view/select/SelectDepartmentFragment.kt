/*
 * Shows one level of the department tree and lets the user either pick a department or go down
 * into it. onCreate reads the "type" argument. onInitView sets up the list and its two click
 * paths, then getDepartments loads the level. When isRoot, it loads the top level with topLevel=1;
 * otherwise it loads the children of mCurrentDepartment by id and type. A row tap returns that
 * department to the host activity. Tapping the next-level control pushes a new instance of this
 * fragment with isRoot=false. Back pops one level unless this is the root.
 */
package com.bravedex.management.view.select

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravedex.management.R
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.model.DepartmentModel
import com.bravedex.management.view.organization.internal.H_BaseFragment

class SelectDepartmentFragment : H_BaseFragment<Any, BasePresenter<Any>>() {
    /**
     * Defaults to 0 when no "type" argument is given. It is forwarded unchanged to every deeper
     * level.
     */
    private var mType: Int = 0

    private val departmentAdapter = FragmentDepartmentAdapter(
        R.layout.child_department_layout2,
        java.util.ArrayList<DepartmentEntity>()
    )

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.fragment_select_department
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mType = arguments?.getInt("type") ?: 0
    }

    override fun onInitView() {
        // These toolbar calls run only under SelectDepartmentActivity; under
        // SelectDepartmentActivity2 the host's own title stays.
        if (activity is SelectDepartmentActivity) {
            (activity as SelectDepartmentActivity).setToolbarTitle(mCurrentDepartment?.name)
        }
        if (activity is SelectDepartmentActivity) {
            (activity as SelectDepartmentActivity).setRightText("确定")
        }
        val mRv = requireView().findViewById<RecyclerView>(R.id.rv_dept)
        val mLayoutManager = LinearLayoutManager(activity)
        mRv.layoutManager = mLayoutManager
        mRv.isNestedScrollingEnabled = false
        mRv.adapter = departmentAdapter
        // Tapping a row picks that department, returns it under "department" with result code IntentConstant.CHECK_DEPARTMENT_RESULT_CODE
        // and closes the host.
        departmentAdapter.setOnItemClickListener { _, _, position ->
            val bean = departmentAdapter.getItem(position)
            val intent = Intent()
            intent.putExtra("department", bean)
            // hostAct is nullable; when it is null, no result is set and nothing is finished.
            hostAct?.setResult(IntentConstant.CHECK_DEPARTMENT_RESULT_CODE, intent)
            hostAct?.finish()
        }
        departmentAdapter.setOnItemChildClickListener { adapter, _, position ->
            val bean = adapter.data[position] as? DepartmentEntity
            bean?.let {
                // This fires only from tv_next_level, which the adapter shows only for rows that
                // are not leaves. So only departments with children open a new level.
                initDeptFragment(it, mNavNameList)
            }
        }
        getDepartments()
    }


    /**
     * 获取部门DepartmentEntity 数据
     */
    private fun getDepartments() {

        // Without a current department nothing is loaded, not even the root level, although the
        // root request does not use bean.
        val bean = mCurrentDepartment ?: return
        //根节点
        if (isRoot) {
            val param = mutableMapOf<String, Any>()
            param["topLevel"] = 1
            DepartmentModel().getAllDepartments(
                param,
                object : OnHttpEntitysListener<DepartmentEntity>() {
                    override fun onSucceed(
                        tag: Any?,
                        list: MutableList<DepartmentEntity>
                    ) {
                        // A response that arrives after the fragment's view is gone is dropped, so
                        // a closed screen's adapter is not refilled.
                        view ?: return
                        departmentAdapter.setNewInstance(list)
                        departmentAdapter.setEmptyView(getEmptyView())
                    }
                })
        } else {
            // Sub-levels ask for the children of the current department by its id and type.
            DepartmentModel().getDepartments(
                bean.id,
                bean.type,
                object : OnHttpEntitysListener<DepartmentEntity>() {
                    override fun onSucceed(
                        tag: Any?,
                        list: MutableList<DepartmentEntity>
                    ) {
                        view ?: return
                        departmentAdapter.setNewInstance(list)
                        departmentAdapter.setEmptyView(
                            getEmptyView())
                    }
                })
        }
    }

    /**
     * 初始化部门fragment
     */
    private fun initDeptFragment(
        departmentBean: DepartmentEntity,
        mNavNameList: MutableList<DepartmentEntity>,
    ) {
        val mFragment = SelectDepartmentFragment()
        val bundle = Bundle()
        // The deeper level keeps the same type and is marked as not the root. It therefore loads
        // with getDepartments and pops on back.
        bundle.putInt("type", mType)
        bundle.putBoolean("isRoot", false)
        startDeptFragment(
            mFragment,
            bundle,
            departmentBean,
            mNavNameList
        )
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning false leaves back handling to the activity. Returning true reports that back
        // was handled after popping one fragment level.
        if (isRoot) return false
        hostAct?.supportFragmentManager?.popBackStack()
        return true
    }
}
