/*
 * Second step of adding an employee: the user picks one or more shifts, and they are saved for the
 * employee passed in as users. Route extras users and name fill the fields below; name labels the
 * name row, and users goes to the presenter with the chosen shift ids. Tapping shift opens the
 * scheduling list for a result. onActivityResult turns the returned list into a display string and
 * the comma-joined code, and btn_next hands users and code to the presenter. On success step 3
 * opens, while this screen, like the other step screens, closes only when an
 * EventCode.EMPLOYEE_COMPLETE event is posted.
 */
package com.bravedex.management.view.department

import android.content.Intent
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.norbemex.baselibrary.arouter.ARouterUrl
import com.bravedex.management.entity.SchedulesEntity
import com.bravedex.management.mvp.contract.AddEmployeeSetpTwoContract
import com.bravedex.management.mvp.presenter.AddEmployeeSetpTwoPresenterImpl
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_add_employee_setp2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

@Route(path = ARouterUrl.ADD_EMPLOYEE_SETP2)
class AddEmployeeStep2Activity : BaseActivity<AddEmployeeSetpTwoContract.View, AddEmployeeSetpTwoPresenterImpl>(), AddEmployeeSetpTwoContract.View {

    // Filled from the intent extras by AddEmployeeStep2Activity$$ARouter$$Autowired
    @JvmField
    var users: String? = null

    /**
     * Shown in tv_name only when non-empty; otherwise tv_name is left untouched.
     */
    @JvmField
    var name: String? = null
    /**
     * Comma-joined shift ids from the shift picker; stays null until a result with code IntentConstant.SCHEDULING_RESULTCODE
     * arrives.
     */
    private var code: String? = null
    override fun todo() {
        setToolbarTitle(getString(R.string.add_employee))
        setRightText(getString(R.string.complete))
        setRightTextClickListener {
            // Posting EventCode.EMPLOYEE_COMPLETE makes every subscribed step screen finish, this one included.
            EventBusUtils.post(EventMessage<Any>(EventCode.EMPLOYEE_COMPLETE))
        }
        if (!TextUtils.isEmpty(name)) {
            tv_name.setRightText(name)
        }
        setStepImg()
        initOnClick()
    }

    private fun initOnClick() {
        btn_next.setOnClickListener {
            // Both must be non-empty. An empty shift selection leaves code as "", so the toast
            // shows instead of a save call.
            if (!TextUtils.isEmpty(users) && !TextUtils.isEmpty(code)) {
                presenter.setUsersSchedules(users!!, code!!)
            } else {
                ToastUtils.showShort(R.string.please_select_a_shift)
            }
        }
        shift.setOnClickListener {
            // Request code IntentConstant.SCHEDULING_REQUESTCODE is not checked on return; only the result code IntentConstant.SCHEDULING_RESULTCODE is matched.
            ARouter.getInstance().build("/App/SCHEDULING_LIST").navigation(this, IntentConstant.SCHEDULING_REQUESTCODE)
        }
    }

    /**
     * Step one gets icon_checking_icon and step two its _1 drawable, and only the first connector
     * line is coloured.
     */
    private fun setStepImg() {
        img1.setImageResource(R.drawable.icon_checking_icon)
        img2.setImageResource(R.drawable.icon_checking_scheduling_1)
        img3.setImageResource(R.drawable.icon_checking_pay)
        line1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    override fun initPresenter(): AddEmployeeSetpTwoPresenterImpl {
        return AddEmployeeSetpTwoPresenterImpl()
    }

    /**
     * onMessage depends on this screen being on the event bus, and returning true requests that
     * registration.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return R.layout.activity_add_employee_setp2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: EventMessage<*>) {
        // Only code EventCode.EMPLOYEE_COMPLETE closes this screen.
        if (msg.code == EventCode.EMPLOYEE_COMPLETE) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no Intent, code and the shift row keep their previous values.
        data ?: return

        when (resultCode) {
            IntentConstant.SCHEDULING_RESULTCODE -> {
                //返回班次
                val departments = data.getSerializableExtra("data") as List<SchedulesEntity>
                if (departments != null) {
                    val stringBuffer = StringBuffer()
                    val ids = StringBuffer()
                    // Example: entries (3, "Morning") and (7, "Night") build "Morning,Night," and
                    // "3,7,", and the trailing comma is cut below, giving code "3,7".
                    departments.forEach {
                        stringBuffer.append(it.name)
                        stringBuffer.append(",")
                        ids.append(it.id)
                        ids.append(",")
                    }
                    var names = ""
                    if (stringBuffer.isNotEmpty()) {
                        names = stringBuffer.substring(0, stringBuffer.length - 1)
                    }
                    // Reset first, so an empty returned list clears an earlier pick instead of
                    // keeping it.
                    code = ""
                    if (ids.isNotEmpty()) {
                        code = ids.substring(0, ids.length - 1)
                    }
                    shift.setRightText(names)
                }

            }
        }
    }


    override fun onSetUpScheduleSuccess() {
        ToastUtils.showShort(R.string.set_scheduling_success)
        // Step 3 opens on success; this screen stays until a EventCode.EMPLOYEE_COMPLETE event arrives.
        ARouter.getInstance().build("/App/ADD_EMPLOYEE_SETP3").navigation()
    }

    fun initView() {}
}
