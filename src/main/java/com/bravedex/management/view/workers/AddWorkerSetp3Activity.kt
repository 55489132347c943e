/*
 * Last step of the worker-creation flow. Its header shows steps one and two as checked and step
 * three as current. Pressing btn_next posts EventCode.EMPLOYEE_COMPLETE, which finishes this
 * screen and any earlier step screens still subscribed, and then navigates to the
 * "/App/ADD_WORKER_SETP3" route.
 */
package com.bravedex.management.view.workers

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.mvp.BasePresenter
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_add_employee_setp3.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddWorkerSetp3Activity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID() = R.layout.activity_add_employee_setp3

    override fun todo() {
        setToolbarTitle(getString(R.string.add_worker))
        setRightText(getString(R.string.complete))
        setSetpImg()
        btn_next.setOnClickListener {
            // EventBus delivers the event to main-thread subscribers, so finish is called on each
            // open step screen, this one included, before or around the navigation below.
            EventBusUtils.post(EventMessage<String>(EventCode.EMPLOYEE_COMPLETE))
            ARouter.getInstance().build("/App/ADD_WORKER_SETP3").navigation()
        }
    }

    /**
     * Both connecting lines are painted colorPrimary here, whereas step two paints only line1.
     */
    private fun setSetpImg() {
        (findViewById<View>(R.id.ivSetp1) as ImageView).setImageResource(R.drawable.icon_checking_icon)
        (findViewById<View>(R.id.ivSetp2) as ImageView).setImageResource(R.drawable.icon_checking_icon)
        (findViewById<View>(R.id.ivSetp3) as ImageView).setImageResource(R.drawable.icon_checking_pay_1)

        findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<View>(R.id.line2).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    /**
     * 消息事件触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: EventMessage<*>) = when (msg.code) {
        // Only message code EventCode.EMPLOYEE_COMPLETE closes this screen.
        EventCode.EMPLOYEE_COMPLETE -> finish()
        else -> {}
    }

    override fun isRegisterEventBus() = true
}
