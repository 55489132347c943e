/*
 * Second step of the worker-creation flow. It marks step two as current in the progress header and
 * opens step three through the btn_next route without finishing itself. The "complete" text posts
 * EventCode.EMPLOYEE_COMPLETE, and every step screen still subscribed, this one included, finishes
 * when its onMessage receives that code.
 */
package com.bravedex.management.view.workers

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_add_employee_setp2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

class AddWorkerSetp2Activity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun setLayID() = R.layout.activity_add_employee_setp2

    override fun todo() {
        setToolbarTitle(getString(R.string.add_worker))
        setRightText(getString(R.string.complete))
        setRightTextClickListener {
            // Posting EventCode.EMPLOYEE_COMPLETE closes this screen and any earlier step screen still registered.
            EventBusUtils.post(EventMessage<String>(EventCode.EMPLOYEE_COMPLETE))
        }
        setSetpImg()
        // Navigation alone leaves this screen on the back stack beneath step three until the
        // complete event arrives.
        btn_next.setOnClickListener {
            ARouter.getInstance().build("/App/ADD_EMPLOYEE_SETP3").navigation()
        }
    }

    /**
     * Step one gets the checked icon, step two its "_1" variant and step three the plain one, and
     * only line1 is painted colorPrimary. Step three repeats this pattern one stage further on.
     */
    private fun setSetpImg() {
        (findViewById<View>(R.id.ivSetp1) as ImageView).setImageResource(R.drawable.icon_checking_icon)
        (findViewById<View>(R.id.ivSetp2) as ImageView).setImageResource(R.drawable.icon_checking_scheduling_1)
        (findViewById<View>(R.id.ivSetp3) as ImageView).setImageResource(R.drawable.icon_checking_pay)
        findViewById<View>(R.id.line1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * The screen makes no presenter calls, so a plain BasePresenter typed on Any is enough.
     */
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
