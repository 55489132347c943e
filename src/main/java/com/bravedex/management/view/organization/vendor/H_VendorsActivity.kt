/*
 * Opens the vendor management screen: it sets the toolbar title and places a root H_VendorFragment
 * in dept_content, with isRoot set and a category of id 0 named after title under "bean". Deeper
 * levels are pushed by the fragment itself, and the activity uses a bare BasePresenter.
 */
package com.bravedex.management.view.organization.vendor

import android.os.Bundle

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity

class H_VendorsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    var title: String = "分包商管理"
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_vendors2
    }

    override fun todo() {
        setToolbarTitle("分包商管理")
        val deptFragment = H_VendorFragment()
        val fm = supportFragmentManager
        val args = Bundle()
        args.putBoolean("isRoot", true)
        // The root category uses id 0 and the title as its name.
        val dept = DepartmentEntity(0, title)
        args.putSerializable("bean", dept)
        deptFragment.arguments = args
        fm.beginTransaction().replace(R.id.dept_content, deptFragment).commit()
        fm.beginTransaction().replace(R.id.dept_content, deptFragment).commit()
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }
}
