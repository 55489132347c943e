/*
 * Hosts the drill-down department picker. It sets the toolbar title and puts a root
 * SelectDepartmentFragment into dept_content. That fragment gets isRoot=true and a
 * DepartmentEntity with id 0 and the title text under "bean". Deeper levels are pushed later by
 * the fragment itself.
 */
package com.bravedex.management.view.select

import android.os.Bundle
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity

class SelectDepartmentActivity2 : BaseActivity<Any, BasePresenter<Any>>() {

    override fun setLayID(): Int {
        return R.layout.activity_select_department_viewgroup
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("部门")
        initDeptFragment(true)
    }

    /**
     * 初始化部门fragment
     */
    private fun initDeptFragment(isRoot: Boolean) {
        val mFragment = SelectDepartmentFragment()
        val bundle = Bundle()
        bundle.putBoolean("isRoot", isRoot)
        val bean = DepartmentEntity(0, "部门")
        bundle.putSerializable("bean", bean)
        mFragment.arguments = bundle
        // The root is added with replace and without addToBackStack. Back at the root therefore
        // reaches the activity, matching the fragment's onBackPressedSupport, which returns false
        // when isRoot.
        supportFragmentManager.beginTransaction().replace(R.id.dept_content,mFragment).commit()
    }


    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }
}
