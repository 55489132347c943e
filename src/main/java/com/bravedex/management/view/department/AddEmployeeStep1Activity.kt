/*
 * Runs the first of three steps for adding an employee. It gathers name, phone, ID card number,
 * job title, department, role edition and shifts, then submits them through the presenter.
 * Department choices come from the presenter via onShowDepartments. Role edition and shifts come
 * back from ARouter-launched list screens through onActivityResult. The screen closes after a
 * successful add or when EventCode.EMPLOYEE_COMPLETE is posted.
 */
package com.bravedex.management.view.department

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.SchedulesEntity
import com.bravedex.management.mvp.contract.AddEmployeeContract
import com.bravedex.management.mvp.presenter.AddEmployeePresenterImpl
import com.bravedex.management.utils.CommonParams
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_add_employee_setp1.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * @Description :添加员工1/3
 */
class AddEmployeeStep1Activity : BaseActivity<AddEmployeeContract.View, AddEmployeePresenterImpl>(),
    AddEmployeeContract.View {
    private var name: String? = null//姓名
    private var mobile: String? = null//电话
    /**
     * Set only when the department spinner reports a selection, so it stays null if none is
     * reported.
     */
    private var team: String? = null//所属团队ID
    /**
     * Sent under the "roles" key. It holds the raw "data" string from the edition list.
     */
    private var edition: String? = null//userEditions
    private var idnum: String? = null//身份证号码
    private var title: String? = null//职位名称
    /**
     * Comma-joined shift ids from the scheduling result, for example "3,7".
     */
    private var schedules: String? = null//排班

    override fun setLayID(): Int {
        return R.layout.activity_add_employee_setp1
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.add_employee))
        setStepImg()
        initOnClick()
        presenter.getDepartments(1, 1)
    }

    private fun initOnClick() {
        btn_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!verification()) return
                // Runs only after verification() has refreshed name, mobile, idnum and title from
                // the inputs. team, edition and schedules keep whatever earlier callbacks stored,
                // and "type" is always 1.
                val builder = CommonParams.getInstance()
                    .add("name", name)
                    .add("mobile", mobile)
                    .add("team", team)
                    .add("roles", edition)
                    .add("idnum", idnum)
                    .add("title", title)
                    .add("schedules", schedules)
                    .add("type", 1)
                    .build()
                presenter.addEmployeeOne(builder)
            }
        })
        shift.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The result is recognised in onActivityResult by its result code,
                // IntentConstant.SCHEDULING_RESULTCODE, alone.
                ARouter.getInstance().build("/App/SCHEDULING_LIST")
                    .navigation(
                        this@AddEmployeeStep1Activity,
                        IntentConstant.SCHEDULING_REQUESTCODE
                    )
            }
        })
    }

    /**
     * 设置第一步的样式和旁边两步的图片
     */
    private fun setStepImg() {
        // Marks step one active and shows the icons of the two later steps.
        img1.setImageResource(R.drawable.icon_checking_icon1)
        img2.setImageResource(R.drawable.icon_checking_scheduling)
        img3.setImageResource(R.drawable.icon_checking_pay)
        role.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Returns result code IntentConstant.GETEDITIONS_RESULTCODE for request IntentConstant.GETEDITIONS_REQUESTCODE, handled in onActivityResult.
                ARouter.getInstance().build("/App/EDITION_LIST")
                    .navigation(
                        this@AddEmployeeStep1Activity,
                        IntentConstant.GETEDITIONS_REQUESTCODE
                    )
            }
        })
    }

    override fun initPresenter(): AddEmployeePresenterImpl {
        return AddEmployeePresenterImpl()
    }

    /**
     * 验证
     */
    fun verification(): Boolean {
        // Checks run in order and stop at the first failure: name non-empty, mobile non-empty,
        // then the ID number must pass RegexUtils' 18-digit ID card check. The job title is stored
        // without any check.
        name = tv_name.getText().toString()
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.name_cannot_be_empty))
            return false
        }
        mobile = phoneNumber.getText().toString()
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.phone_number_cannot_be_empty))
            return false
        }
        idnum = idCard.getText()
        if (!RegexUtils.isIDCard18(idnum)) {
            showToast(getString(R.string.id_number_has_exceeded_18))
            return false
        }
        title = job.getText()
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: EventMessage<*>) {
        // Code EventCode.EMPLOYEE_COMPLETE closes this step, on the main thread.
        if (msg.code == EventCode.EMPLOYEE_COMPLETE) {
            finish()
        }
    }

    /**
     * 添加成功
     * @param userId
     */
    override fun onAddSuccess(userId: String) {
        // Closes step one once the presenter reports the first part of the add succeeded.
        finish()
    }

    /**
     * 获取所有的部门
     * @param data
     */
    override fun onShowDepartments(data: List<DepartmentEntity>?) {
        // A null or empty list leaves the spinner without data or a listener, so team stays unset.
        if (data == null || data.size < 1) {
            return
        }
        val items: MutableList<String?> = ArrayList()
        for (i in 0 until data.size) {
            items.add(data[i].name)
        }
        sp_department.attachDataSource(items)
        sp_department.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // Spinner positions match the data indices because items was filled from data in the
            // same order.
            override fun onItemSelected(parentt: AdapterView<*>, view: View, position: Int, l: Long) {
                //返回部门id
                team = "" + data[position].id
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // A null "data" string leaves the previous edition text on screen, and the early return
        // also ends the method.
        if (requestCode == IntentConstant.GETEDITIONS_REQUESTCODE && resultCode == IntentConstant.GETEDITIONS_RESULTCODE) {
            edition = data.getStringExtra("data")
            if (edition == null) {
                return
            }
            role.setRightText(UserEditionsUtils.getInstance().getString(edition))
        }
        // Only the result code is checked here, not the request code.
        if (resultCode == IntentConstant.SCHEDULING_RESULTCODE) {
            val items: List<SchedulesEntity>? =
                data.getSerializableExtra("data") as List<SchedulesEntity>
            if (items != null) {
                val names = StringBuffer()
                val ids = StringBuffer()
                // Example: shifts (id 3, name A) and (id 7, name B) build "A,B," and "3,7,", which
                // are then trimmed to "A,B" and "3,7".
                for (i in items.indices) {
                    names.append(items[i].name).append(",")
                    ids.append(items[i].id).append(",")
                }
                var sNames = ""
                var sIds = ""
                // An empty list leaves both buffers empty, so schedules and the shown text both
                // become empty strings.
                if (names.length > 0) {
                    sNames = names.substring(0, names.length - 1)
                }
                if (ids.length > 0) {
                    sIds = ids.substring(0, ids.length - 1)
                }
                schedules = sIds
                shift.setRightText(sNames)
            }
        }
    }
}
