/*
 * Form for adding an external person: the user picks a department through
 * SelectDepartmentsActivity and enters a name and a phone number. On submit, verification copies
 * the inputs into the params fields and stops at the first empty one. Only after every check
 * passes does the presenter's addMember receive the name, mobile and department id. The presenter
 * reports success through onAddMemberSuccess, which closes the screen.
 */
package com.bravedex.management.view.external_organization

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.AddExternalPersonnelStep1Contract
import com.bravedex.management.mvp.presenter.AddExternalPersonnelStep1PresenterImpl
import com.bravedex.management.view.workers.SelectDepartmentsActivity
import kotlinx.android.synthetic.main.activity_add_external_personnel_step1.*

/**
 * 添加外部人员
 */
class AddExternalPersonnelStep1Activity :
    BaseActivity<AddExternalPersonnelStep1Contract.View, AddExternalPersonnelStep1PresenterImpl>(),
    AddExternalPersonnelStep1Contract.View,
    View.OnClickListener {

    // 0 means no department has been chosen yet, and verification rejects it.
    private var params_department = 0
    // Name and mobile are read from the inputs only inside verification, so they hold the values
    // from the last submit.
    private var params_name = ""
    private var params_mobile = ""

    override fun setLayID(): Int {
        return R.layout.activity_add_external_personnel_step1
    }

    override fun initPresenter(): AddExternalPersonnelStep1PresenterImpl {
        return AddExternalPersonnelStep1PresenterImpl()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.addPeople))
        initOnClick()
    }

    private fun initOnClick() {
        workerDepartment.setOnClickListener(this)
        btn_next.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.workerDepartment -> {
                val intent = Intent(this, SelectDepartmentsActivity::class.java)
                intent.putExtra("type", 3)
                // The picker answers with result code IntentConstant.CHECKDEPARTMENT_RESULTCODE and a "bean" extra, handled in
                // onActivityResult.
                startActivityForResult(intent, 0)
            }
            R.id.btn_next -> {
                if (verification()) {
                    // The department id is sent as a string, so 12 becomes "12".
                    presenter.addMember(params_name, params_mobile, params_department.toString())
                }
            }
        }
    }

    override fun onAddMemberSuccess() {
        finish()
        showToast("添加成功")
    }

    // Checks run in the order name, department, phone, so only the first failing field's warning
    // appears.
    fun verification(): Boolean {
        params_name = tv_name.text.toString()
        if (TextUtils.isEmpty(params_name)) {
            showToast(getString(R.string.name_cannot_be_empty))
            return false
        }

        // Shows a warning and stops the form from submitting with department 0.
        if (params_department == 0) {
            showToast("部门不能为空")
            return false
        }

        params_mobile = phoneNumber.text
        if (TextUtils.isEmpty(params_mobile)) {
            showToast(getString(R.string.phone_number_cannot_be_empty))
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        // Only the department picker's result code is handled; other results are ignored.
        when (resultCode) {
            IntentConstant.CHECKDEPARTMENT_RESULTCODE -> {//选择部门
                val result =
                    data.getSerializableExtra("bean") as DepartmentEntity
                workerDepartment.setRightText(result.name)
                params_department = result.id
            }
        }
    }
}
