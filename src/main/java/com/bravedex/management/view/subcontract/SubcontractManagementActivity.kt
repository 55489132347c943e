/*
 * Acts as a menu screen for subcontract management and loads no data of its own, which is why its
 * presenter is a bare BasePresenter with an Any view. The three text entries and the floating
 * button all share this activity as their one click listener. Two entries open
 * OrderedTasksActivity with "type" set to 1 or 2, one opens OrderSquareActivity, and the button
 * shows DialogNewSubcontractMenu.
 */
package com.bravedex.management.view.subcontract

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.view.dialog.DialogNewSubcontractMenu

/**
 * 分包管理界面
 */
class SubcontractManagementActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {
    override fun initPresenter(): BasePresenter<Any>? {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("分包管理")
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.orderRecord).setOnClickListener(this)
        findViewById<TextView>(R.id.planList).setOnClickListener(this)
        findViewById<TextView>(R.id.squareOrder).setOnClickListener(this)
        findViewById<FloatingActionButton>(R.id.fab_new).setOnClickListener(this)
    }

    /**
     * A null view or an id not listed below does nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.planList -> {//承包中的任务
                val intent = Intent(this, OrderedTasksActivity::class.java)
                // OrderedTasksActivity receives "type" 1 from planList and 2 from orderRecord.
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.orderRecord -> {//分包任务记录
                val intent = Intent(this, OrderedTasksActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
            R.id.squareOrder -> {//分包广场
                startActivity(Intent(this, OrderSquareActivity::class.java))
            }
            R.id.fab_new -> {//新增分包
                // The dialog is shown with an empty tag through this activity's fragment manager.
                DialogNewSubcontractMenu().show(supportFragmentManager, "")
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_subcontract_management
    }
}
