/*
 * Lets the user request a deadline extension for a task passed in the intent. It shows the task's
 * acceptor and opens a date picker for the new end date. On submit it checks the reason and date,
 * then sends them to the presenter with the task's manager and id. On success it posts a
 * task-refresh event and closes.
 */
package com.bravedex.management.view.task

import android.view.View
import android.widget.Button
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.ApplyForAnExtensionContract
import com.bravedex.management.mvp.presenter.ApplyForAnExtensionPresenterImpl
import com.bravedex.management.utils.common.TimeSelectUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import java.util.HashMap

class TaskPostponeActivity : BaseActivity<ApplyForAnExtensionContract.View, ApplyForAnExtensionPresenterImpl>(),
    ApplyForAnExtensionContract.View, View.OnClickListener {
    override fun setLayID(): Int {
        return R.layout.activity_task_postpone
    }

    /**
     * Null when the intent lacks "bean". In that case initUI returns before attaching any click
     * listener, so the screen does nothing.
     */
    private var bean: TaskEntity? = null
    override fun todo() {
        setToolbarTitle(resources.getString(R.string.apply_for_an_extension))
        initUI()
    }

    private fun initUI() {
        bean = intent.getSerializableExtra("bean") as TaskEntity?
        if (bean == null) return
        findViewById<ItemViewGroup>(R.id.approver).setRightText(bean?.getAcceptorToStr())
        findViewById<ItemViewGroup>(R.id.endtime).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)
    }

    override fun initPresenter(): ApplyForAnExtensionPresenterImpl {
        return ApplyForAnExtensionPresenterImpl()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.endtime -> {
                if (bean != null)
                    // The picker starts at duedate plus 1000*60*60*24 = 86,400,000 ms, which is
                    // one day later.
                    TimeSelectUtils.getInstance().showYMD(this, findViewById(R.id.endtime), bean!!.duedate + 1000 * 60 * 60 * 24, 0) // 截止日期后一天
            }
            R.id.submit -> {
                // verification runs first because it fills reason and period, which the map below
                // reads.
                if (verification() && bean != null) {
                    // The request carries four keys: manager, reason, period (the picked end-time
                    // text) and task (the task id).
                    var map = HashMap<String, Any>()
                    map["manager"] = bean!!.manager
                    map["reason"] = "" + reason
                    map["period"] = "" + period
                    map["task"] = bean!!.id
                    presenter.applyForAnExtension(map)
                }
            }
        }
    }

    /**
     * Written only by verification, so each holds the value from the latest submit attempt.
     */
    private var reason = ""
    private var period = ""
    /**
     * Checks the reason first and then the end time. It shows a toast for the first empty field
     * and stops there.
     */
    fun verification(): Boolean {
        reason = findViewById<EditText>(R.id.yuanyin).text.toString()
        if (isEmpty(reason)) {
            ToastUtils.showShort(R.string.Input_delay_reason)
            return false
        }
        // The end-time text is whatever the date picker wrote into the view, and it stays empty
        // until a date is picked.
        period = findViewById<ItemViewGroup>(R.id.endtime).text.toString()
        if (isEmpty(period)) {
            ToastUtils.showShort(R.string.please_select_time)
            return false
        }

        return true
    }

    override fun onSubmitSuccess() {
        // Posts an event so other screens can reload; EventCode.TaskStatusRefresh is not one of the codes
        // TaskFragment2 reacts to.
        EventBusUtils.post(EventMessage(EventCode.TaskStatusRefresh, ""))
        finish()
        ToastUtils.showShort(R.string.submit_successfully)
    }
}
