/*
 * First screen of a three-step flow that creates a worker. It collects name, mobile, department,
 * work type, schedules, gender and optional ID number, emergency contact, birthday and start date.
 * Department, work type and schedules are picked on other screens and arrive through
 * onActivityResult. The next button runs verification, builds request parameters and hands them to
 * presenter.newWorker. onAddSuccess then opens step two with the returned user id, and this screen
 * stays open until an EventCode.EMPLOYEE_COMPLETE event finishes it.
 */
package com.bravedex.management.view.workers

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.SchedulesEntity
import com.bravedex.management.mvp.contract.AddEmployeeContract
import com.bravedex.management.mvp.presenter.AddEmployeePresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.SigDialog
import com.norbemex.baselibrary.bean.CheckKvBean
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_add_work_setp1.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddWorkerSetp1Activity : BaseActivity<AddEmployeeContract.View, AddEmployeePresenterImpl>(), AddEmployeeContract.View,
    View.OnClickListener {
    /**
     * Zero means no department has been picked yet, and verification rejects it. It is set only
     * from the IntentConstant.CHECKDEPARTMENT_RESULTCODE result.
     */
    private var params_department = 0
    /**
     * params_name, params_mobile, params_idnum, params_contactor, params_birthday and
     * params_bgndate are copied from their views only inside verification, so they hold the values
     * from the last press of the next button.
     */
    private var params_name: String = ""
    private var params_mobile: String = ""
    /**
     * Set only from a result with request code 1511 and result code 1512, which carries a
     * CheckKvBean under "data"; verification rejects it while it is empty.
     */
    private var params_work_type: String = ""
    private var params_contactor: String = ""
    private var params_birthday: String = ""
    private var params_bgndate: String = ""
    /**
     * Holds the id of the chosen XConstant.mGenders entry and is also passed to the dialog as the
     * preselected choice.
     */
    private var params_gender = 1
    private var params_idnum: String = ""
    /**
     * Comma-joined schedule ids built in onActivityResult, for example "3,7"; it stays empty until
     * a schedule list result arrives.
     */
    private var params_schedules: String = ""

    override fun setLayID() = R.layout.activity_add_work_setp1

    override fun todo() {
        setToolbarTitle(getString(R.string.add_worker))
        setRightText(getString(R.string.complete))
        initOnClick()
        setRightTextClickListener {
            // Code EventCode.EMPLOYEE_COMPLETE ends every step screen currently subscribed, because each one finishes
            // on that code.
            EventBusUtils.post(EventMessage<String>(EventCode.EMPLOYEE_COMPLETE))
        }
        setSetpImg()
    }

    private fun initOnClick() {
        workerDepartment.setOnClickListener(this)
        workType.setOnClickListener(this)
        birthday.setOnClickListener(this)
        startTime.setOnClickListener(this)
        shift.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        gender.setOnClickListener(this)
    }

    override fun initPresenter() = AddEmployeePresenterImpl()

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.workerDepartment ->  {
                // Request code 0 is never checked on return; onActivityResult matches the
                // department result by result code alone. SelectDepartmentsActivity forwards
                // "type" 2 to its department query.
                val intent = Intent(this@AddWorkerSetp1Activity, SelectDepartmentsActivity::class.java)
                intent.putExtra("type", 2)
                startActivityForResult(intent, 0)
            }
            R.id.shift -> {
                // The schedule list answers with result code IntentConstant.SCHEDULING_RESULTCODE, carrying a list of
                // SchedulesEntity under "data".
                ARouter.getInstance().build("/App/SCHEDULING_LIST")
                    .navigation(this@AddWorkerSetp1Activity, IntentConstant.SCHEDULING_REQUESTCODE)
            }

            R.id.startTime -> {
                // The date picker is given the startTime view itself, and verification later reads
                // startTime.text into params_bgndate.
                TimeSelectUtils.getInstance().showYMD(this, startTime)
            }

            R.id.workType -> {
                // Request code 1511 must match the check in onActivityResult, which also expects
                // result code 1512.
                ARouter.getInstance().build("/App/WORK_TYPES")
                    .navigation(this@AddWorkerSetp1Activity, 1511)
            }

            R.id.gender -> {
                val dialog = SigDialog<INameEntity>(this, "选择性别", XConstant.mGenders)
                // A null selection leaves both the stored id and the shown text unchanged, so the
                // two never disagree.
                dialog.showSingleChoiceDialog(params_gender, object : SigDialog.OnItemClickListener<INameEntity> {
                    override fun onSelect(bean: INameEntity?) {
                        bean?.let {
                            params_gender = it.id
                            gender.rightText = it.name
                        }
                    }
                })
            }

            R.id.birthday -> {
                TimeSelectUtils.getInstance().showYMD(this@AddWorkerSetp1Activity, birthday)
            }

            R.id.btn_next -> {
                // verification both checks the input and refreshes the params fields from the
                // views, so it has to run before the parameters are built; on failure nothing is
                // sent.
                if (verification()) {
                    val params = CommonParams.getInstance()
                        .add("name", params_name)
                        .add("mobile", params_mobile)
                        .add("team", params_department)
                        .add("skill", params_work_type)
                        .add("contactor", params_contactor)
                        .add("birthday", params_birthday)
                        .add("bgndate", params_bgndate)
                        .add("schedules", params_schedules)
                        .add("gender", params_gender + 1)
                        .add("idnum", params_idnum)
                        .add("schedules",params_schedules)
                        .add("type",2)
                        .build()
                    // The result comes back through onAddSuccess, which moves on to step two.
                    presenter.newWorker(params)
                }
            }
        }
    }

    /**
     * Checks run in the order name, department, work type, mobile, then ID number, and the first
     * failure shows a toast and returns false. The optional fields are read only after the mobile
     * check passes. An empty ID number is accepted; a non-empty one must pass
     * RegexUtils.isIDCard18.
     */
    fun verification(): Boolean {
        params_name = tv_name.text.toString()

        if (TextUtils.isEmpty(params_name)) {
            showToast(getString(R.string.name_cannot_be_empty))
            return false
        }

        if (params_department == 0) {
            showToast("部门不能为空")
            return false
        }

        if (isEmpty(params_work_type)) {
            showToast("工种不能为空")
            return false
        }

        params_mobile = phoneNumber.text.toString()

        if (TextUtils.isEmpty(params_mobile)) {
            showToast(getString(R.string.phone_number_cannot_be_empty))
            return false
        }

        params_idnum = idCard.text
        params_contactor = emergencyContact.text
        params_birthday = birthday.text
        params_bgndate = startTime.text

        if (!isEmpty(params_idnum)) {
            if (!RegexUtils.isIDCard18(params_idnum)) {
                showToast(getString(R.string.id_number_has_exceeded_18))
                return false
            }
        }
        return true
    }

    private fun setSetpImg() {
    }

    /**
     * 消息事件触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: EventMessage<*>) = when (msg.code) {
        // Only message code EventCode.EMPLOYEE_COMPLETE finishes this screen.
        EventCode.EMPLOYEE_COMPLETE -> finish()
        else -> {}
    }

    /**
     * The new user's id goes to step two as the "users" string extra. This screen is not finished
     * here.
     */
    override fun onAddSuccess(userId: String) {
        ARouter.getInstance().build("/App/ADD_EMPLOYEE_SETP2")
            .withString("users", userId)
            .navigation()
    }

    override fun isRegisterEventBus() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker usually returns no Intent, so earlier selections stay as they were.
        if (data == null) return

        if (requestCode == 1511 && resultCode == 1512) {
            // If "data" is missing or is not a CheckKvBean, the method returns and the later
            // result checks are skipped.
            val bean = data.getSerializableExtra("data") as? CheckKvBean ?: return
            workType.rightText = bean.name
            params_work_type = bean.id
        }

        // Only the result code is checked here, so any screen returning IntentConstant.CHECKDEPARTMENT_RESULTCODE with a
        // DepartmentEntity under "bean" sets the department.
        if (resultCode == IntentConstant.CHECKDEPARTMENT_RESULTCODE) {
            val bean = data.getSerializableExtra("bean") as? DepartmentEntity ?: return
            workerDepartment.rightText = bean.name
            params_department = bean.id
        }
        if (resultCode == IntentConstant.SCHEDULING_RESULTCODE) {
            data?.let {
                val schedulesEntity = it.getSerializableExtra("data") as List<SchedulesEntity>
                // Names and ids are each joined with a trailing comma, which is then cut off. For
                // example, entities (A, 3) and (B, 7) give "A,B" and "3,7", and an empty list
                // gives "" for both.
                val names = StringBuffer()
                val ids = StringBuffer()
                for (entity in schedulesEntity) {
                    names.append(entity.name).append(",")
                    ids.append(entity.id).append(",")
                }
                val mNames =
                    if (names.isNotEmpty()) names.substring(0, names.length - 1) else ""
                params_schedules =
                    if (ids.isNotEmpty()) ids.substring(0, ids.length - 1) else ""
                shift.rightText = mNames
            }
        }
    }

    override fun onShowDepartments(departments: List<out DepartmentEntity>?) {
        if (departments == null || departments.isEmpty()) return
        val strings = ArrayList<String>()
        for (i in departments.indices) {
            strings.add(departments[i].name)
        }
    }
}
