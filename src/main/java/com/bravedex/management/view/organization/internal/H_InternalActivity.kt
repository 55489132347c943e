package com.bravedex.management.view.organization.internal

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.view.dialog.DialogInternalNewMenu
import com.bravedex.management.view.dialog.DialogUtils
import com.tencent.qcloud.R
import java.io.Serializable

class H_InternalActivity : BaseActivity<Any, BasePresenter<Any>>() {
    @JvmField
    var mPageType = 0
    private var mToolbarRightTv: AppCompatTextView? = null
    /**
     * Written by H_InternalFragment.onInitView each time a department page initializes; it stays
     * null until then.
     */
    var currentDepartment: DepartmentEntity? = null

    /*getter 改名, 避免与 Activity.getTitle() 冲突*/
    @get:JvmName("getTitle_2")
    var title: String = ""

    override fun setLayID(): Int {
        return com.bravedex.management.R.layout.activity_h_clients
    }


    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        mToolbarRightTv = findViewById(R.id.toolbar_right_tv)
        // Any other page type leaves title empty, so the toolbar and the root department name are
        // blank.
        if (mPageType == 1)
            title = "内部组织"
        if (mPageType == 2)
            title = "工人管理"
        setToolbarTitle("${title}")
        initDeptFragment(true)

        findViewById<FloatingActionButton>(com.bravedex.management.R.id.fab_new).hide()
        findViewById<FloatingActionButton>(com.bravedex.management.R.id.fab_new).setOnClickListener {
            // Clicks that come before a fragment has set currentDepartment are ignored rather than
            // opening the menu with no department.
            if (currentDepartment == null) {
                return@setOnClickListener
            }
            DialogInternalNewMenu.newInstance(
                currentDepartment!!
            ).show(supportFragmentManager, "")
        }
        mToolbarRightTv?.setOnClickListener {
            val stringResource =
                resources.getStringArray(com.bravedex.management.R.array.batchOperations)
            DialogUtils.getInstance().showListDialog(
                this,
                stringResource,
                DialogInterface.OnClickListener { dialog, which ->
                    ARouter.getInstance().build("/App/DEPARTMENT_MEMBERS").withSerializable(
                        "bean",
                        currentDepartment
                    ).withInt("type", which + 1).navigation()
                })
        }
    }

    private fun initDeptFragment(isRoot: Boolean) {
        val deptFragment = H_InternalFragment()
        /*把数据传给fragment*/
        val bundle = Bundle()
        bundle.putBoolean("isRoot", isRoot)
        // The root is a synthetic department with id 0 named after the page title, of the page's
        // type (1 staff, 2 workers). The fragment shows this name in the toolbar.
        bundle.putSerializable("bean", DepartmentEntity(0, title).apply { type = mPageType } as Serializable)
        bundle.putInt("type", mPageType)
        deptFragment.arguments = bundle
        // No back stack entry is added, so popping the back stack cannot remove the root;
        // H_InternalFragment leaves back presses at the root to the activity.
        supportFragmentManager.beginTransaction().replace(com.bravedex.management.R.id.dept_content, deptFragment).commit()
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }

    /**
     * Called by fragments to show or hide the batch operation label; the text color is reset to
     * bg_bule on every call.
     */
    fun setRightMenuText(text: String, visibility: Int) {
        mToolbarRightTv?.text = text
        mToolbarRightTv?.visibility = visibility
        mToolbarRightTv?.setTextColor(ContextCompat.getColor(this, com.bravedex.management.R.color.bg_bule))
    }
}
