/*
 * Hosts the workflow catalog picker: it sets the toolbar title and puts a root-level
 * SelectWorkFlowCatalogFragment into the dept_content container. The fragment loads the entries
 * and sets the host activity's result when a catalog is chosen.
 */
package com.bravedex.management.view.select

import android.os.Bundle
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import java.io.Serializable

class SelectWorkFlowCatalogActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_select_flow_catalog
    }

    override fun todo() {
        setToolbarTitle("分类")
        initDeptFragment(true)
    }

    private fun initDeptFragment(isRoot: Boolean) {
        val deptFragment = SelectWorkFlowCatalogFragment()
        val fragmentManager = supportFragmentManager
        val bundle = Bundle()
        bundle.putBoolean("isRoot", isRoot)
        // The root node has id 0 and label 分类; the fragment's onCreate reads only "Parent", so its
        // mParent stays 0 at this level.
        bundle.putSerializable("bean", DepartmentEntity(0,"分类") as Serializable)
        deptFragment.arguments = bundle
        // replace swaps out whatever dept_content holds, so the container keeps a single root
        // fragment.
        fragmentManager.beginTransaction()
            .replace(R.id.dept_content, deptFragment)
            .commit()
    }
}
