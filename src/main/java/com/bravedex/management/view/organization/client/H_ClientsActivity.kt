/*
 * Hosts the client category screens: it titles the toolbar, places a root H_ClientFragment in
 * dept_content, and hides the floating button. Fragments report the category they show through
 * currentDepartment and toggle the toolbar's right-hand action through setRightMenuText. That
 * action opens the /App/DEPARTMENT_MEMBERS route for the reported category.
 */
package com.bravedex.management.view.organization.client

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.view.organization.OrganizationType
import com.tencent.qcloud.R

import java.io.Serializable

class  H_ClientsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    private var mToolbarRightTv: AppCompatTextView? = null
    /**
     * Holds an empty DepartmentEntity until a fragment's initView assigns its category.
     */
    var currentDepartment = DepartmentEntity()
    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return com.bravedex.management.R.layout.activity_h_clients
    }

    override fun todo() {
        setToolbarTitle("客户管理")
        // The toolbar's right-hand text view id comes from the R imported from com.tencent.qcloud,
        // not the app's own resources.
        mToolbarRightTv = findViewById(R.id.toolbar_right_tv)
        initDeptFragment(true)
        val fab_new: FloatingActionButton = findViewById(com.bravedex.management.R.id.fab_new);
        fab_new.visibility = View.GONE
        // currentDepartment is read at click time, so the route receives whichever category a
        // fragment set last.
        mToolbarRightTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                        .build("/App/DEPARTMENT_MEMBERS")
                        .withSerializable("bean", currentDepartment as Serializable?)
                        .withInt("type", 1)
                        .withInt("source", OrganizationType.CLIENT).navigation()
            }
        })

    }


    /**
     * replace leaves one root fragment in the container. The root is given category id 0 with the
     * screen title as its name.
     */
    private fun initDeptFragment(isRoot: Boolean) {
        val nextFragment = H_ClientFragment()
        val fm = supportFragmentManager
        val args = Bundle()
        args.putBoolean("isRoot", isRoot)
        args.putSerializable("bean", DepartmentEntity(0, "客户管理") as Serializable)
        nextFragment.arguments = args
        fm.beginTransaction()
                .replace(com.bravedex.management.R.id.dept_content, nextFragment)
                .commit()
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }


    fun setRightMenuText(text: String, visibility: Int) {
        mToolbarRightTv?.text = text
        mToolbarRightTv?.visibility = visibility
    }
}
