/*
 * Final step of adding an employee, with a link to the pay type screen and a button that closes
 * the flow and starts over. btn_next posts EventCode.EMPLOYEE_COMPLETE, which finishes each
 * subscribed step screen, this one included, and then opens step 1 again. The step indicator shows
 * the first two steps with the checked icon and both connector lines coloured.
 */
package com.bravedex.management.view.department

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.norbemex.baselibrary.arouter.ARouterUrl
import com.bravedex.management.common.mvp.BasePresenter
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_add_employee_setp3.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

@Route(path = ARouterUrl.ADD_EMPLOYEE_SETP3)
class AddEmployeeStep3Activity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun todo() {
        setToolbarTitle(getString(R.string.add_employee))
        setRightText(getString(R.string.complete))
        setStepImg()
        initOnClick()
    }

    private fun initOnClick() {
        btn_next.setOnClickListener {
            // Posted before navigating. Main-thread subscribers run during a post made on the main
            // thread, so the step screens are already finishing when the new step 1 is requested.
            EventBusUtils.post(EventMessage<Any>(EventCode.EMPLOYEE_COMPLETE))
            ARouter.getInstance().build("/App/ADD_EMPLOYEE_SETP1").navigation()
        }
        addSalaryType.setOnClickListener {
            ARouter.getInstance().build("/App/PAY_TYPE").navigation()
        }
    }

    private fun setStepImg() {
        img1.setImageResource(R.drawable.icon_checking_icon)
        img2.setImageResource(R.drawable.icon_checking_icon)
        // Unlike step 2, the pay icon here switches to its _1 drawable, and step two uses the
        // checked icon.
        img3.setImageResource(R.drawable.icon_checking_pay_1)
        line1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        line2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun isRegisterEventBus() = true

    override fun setLayID(): Int {
        return R.layout.activity_add_employee_setp3
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: EventMessage<*>) {
        // Only code EventCode.EMPLOYEE_COMPLETE closes this screen, including the one it posts itself.
        if (msg.code == EventCode.EMPLOYEE_COMPLETE) {
            finish()
        }
    }
}
