/*
 * Edits one approval step: its name and who approves it, which is either a single user (roleType
 * 0), a role (1), or a department plus a role (2). Every handler changes the shared roleBean and
 * then calls updateView, which redraws the rows from it. Users and departments come back from
 * picker screens through onActivityResult. Roles are chosen in a list dialog from roles fetched
 * once at start. Save checks the step and, only if it is complete, returns it to the caller and
 * finishes.
 */
package com.bravedex.management.view.apply

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ApplyProcessStepEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.RoleEntity
import com.bravedex.management.mvp.model.RoleModel
import com.bravedex.management.view.dialog.ListDialog

import java.io.Serializable

class ApprovalStepActivity : BaseActivity<Any, BasePresenter<Any>?>(), View.OnClickListener {
    /**
     * The step being edited, set from the launching intent's "bean" extra by the injector, or
     * created in initView when absent.
     */
    @JvmField
    var roleBean: ApplyProcessStepEntity? = null

    /**
     * Step name shown when no step was passed in; set from the "name" extra.
     */
    @JvmField
    var defaultName: String? = ""

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    /**
     * The views are set up before the role request is sent, so the role dialog can open before
     * mRoles is filled.
     */
    override fun todo() {
        setToolbarTitle("审批步骤")
        initView()
        getRoles()
    }

    /**
     * Cached role list, written only on a successful response; it stays null if the request fails,
     * and selectRole then offers an empty list.
     */
    var mRoles: List<RoleEntity>? = null

    private fun getRoles() {
        RoleModel().getRoles(object : OnHttpEntitysListener<RoleEntity>() {

            override fun onSucceed(tag: Any?, result: MutableList<RoleEntity>) {
                mRoles = result
            }
        })
    }

    /**
     * Writes all three texts and then shows only the rows that matter for roleType; for example,
     * roleType 2 shows department and role and hides approver. Any other roleType leaves
     * visibility as it was, and a null roleBean does nothing.
     */
    private fun updateView() {
        roleBean?.let {
            findViewById<ItemViewGroup>(R.id.approver).setRightText(it.acceptorName)
            findViewById<ItemViewGroup>(R.id.approvalRole).setRightText(it.acceptRoleName)
            findViewById<ItemViewGroup>(R.id.department).setRightText(it.departmentName)
            when (it.roleType) {
                0 -> {
                    findViewById<ItemViewGroup>(R.id.approver).visibility = View.VISIBLE
                    findViewById<ItemViewGroup>(R.id.department).visibility = View.GONE
                    findViewById<ItemViewGroup>(R.id.approvalRole).visibility = View.GONE
                    findViewById<RadioButton>(R.id.user).isChecked = true
                }
                1 -> {
                    findViewById<ItemViewGroup>(R.id.approver).visibility = View.GONE
                    findViewById<ItemViewGroup>(R.id.department).visibility = View.GONE
                    findViewById<ItemViewGroup>(R.id.approvalRole).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.role).isChecked = true
                }
                2 -> {
                    findViewById<ItemViewGroup>(R.id.approver).visibility = View.GONE
                    findViewById<ItemViewGroup>(R.id.department).visibility = View.VISIBLE
                    findViewById<ItemViewGroup>(R.id.approvalRole).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.zone_role).isChecked = true
                }
            }
        }
    }

    /**
     * An incoming step keeps its own name, while a new one starts as roleType 0 with defaultName.
     */
    private fun initView() {
        roleBean?.also {
            updateView()
            findViewById<ItemViewGroup>(R.id.stepName).setRightText(it.name)
        } ?: let {
            roleBean = ApplyProcessStepEntity()
            roleBean!!.roleType = 0
            findViewById<ItemViewGroup>(R.id.stepName).setRightText(defaultName)
        }
        updateView()
        findViewById<RadioButton>(R.id.user).setOnClickListener(this)
        findViewById<RadioButton>(R.id.role).setOnClickListener(this)
        findViewById<RadioButton>(R.id.zone_role).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.approver).setOnClickListener(this)
        // Launched with request code 10000, but onActivityResult matches on result code only.
        findViewById<ItemViewGroup>(R.id.department).setOnClickListener {
            ARouter.getInstance().build("/App/SelectDepartment").navigation(
                    this, 10000)
        }
        findViewById<ItemViewGroup>(R.id.approvalRole).setOnClickListener {
            selectRole()
        }
        // The edited step goes back in the caller's own intent under "bean" with result code IntentConstant.APPROVAL_STEP_RESULT_CODE,
        // and only after the checks pass.
        findViewById<Button>(R.id.save).setOnClickListener {
            if (fromVerification()) {
                intent.putExtra("bean", roleBean as Serializable?)
                setResult(IntentConstant.APPROVAL_STEP_RESULT_CODE, intent)
                finish()
            }
        }
    }

    /**
     * Builds the choices from mRoles by roleType. Type 1 offers roles of type 1. Type 2 offers
     * type-2 roles for departmentType 1, type-3 roles for departmentType 4, and none for any other
     * department. Any other roleType, or a null mRoles, gives an empty list. The dialog preselects
     * the current acceptRole, or 0 when unset.
     */
    private fun selectRole() {
        val list = mRoles?.let {
            when (roleBean?.roleType) {
                1 -> {
                    it.filter { r -> r.type == 1 }.toMutableList()
                }
                2 -> {
                    var mutableList = if (roleBean?.departmentType == 1) {
                        it.filter { r -> r.type == 2 }.toMutableList()
                    } else listOf()
                    mutableList = if (roleBean?.departmentType == 4) {
                        it.filter { r -> r.type == 3 }.toMutableList()
                    } else mutableList
                    mutableList
                }
                else -> listOf<RoleEntity>()
            }
        } ?: listOf()
        ListDialog(this, "选择角色", list).showSingleChoiceDialog(roleBean?.acceptRole
                ?: 0, object : ListDialog.OnItemClickListener<RoleEntity> {
            override fun onSelect(t: RoleEntity?) {
                // A null pick leaves the step unchanged.
                if (t == null) return
                roleBean?.acceptRole = t.id
                roleBean?.acceptRoleName = t.name
                updateView()
            }
        })
    }

    /**
     * Switching approver type resets the chosen approver through clearData, so a pick made under
     * one type does not carry into another.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.zone_role -> {
                roleBean?.roleType = 2
                clearData()
                updateView()
            }
            R.id.user -> {
                roleBean?.roleType = 0
                clearData()
                updateView()
            }
            R.id.role -> {
                roleBean?.roleType = 1
                clearData()
                updateView()
            }
            R.id.approver -> {
                // Opens the user picker in single mode with request code 1521; the chosen user
                // returns under result code 1010.
                ARouter.getInstance().build("/App/selectUsers2").withBoolean(
                        "single", true).navigation(this, 1521)
            }
        }
    }

    /**
     * The reset itself is the entity's clearAcceptor; this method only adds the redraw.
     */
    private fun clearData() {
        roleBean?.clearAcceptor()
        updateView()
    }

    /**
     * Results are matched on result code, not request code: 1010 carries picked users, IntentConstant.CHECK_DEPARTMENT_RESULT_CODE a
     * department. A missing intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when (resultCode) {
            // Only the first picked contact is used, and an empty list is ignored.
            1010 -> {
                (data.getSerializableExtra("contacts") as? MutableList<UserEntity>)?.let {
                    if (it.size > 0) {
                        val entity = it[0]
                        roleBean?.acceptor = entity.id
                        roleBean?.acceptorName = entity.name
                        updateView()
                    }
                }
            }
            // Picking a department resets the role to 0, because the role choices depend on
            // departmentType.
            IntentConstant.CHECK_DEPARTMENT_RESULT_CODE -> {
                (data.getSerializableExtra("department") as? DepartmentEntity)?.let {
                    roleBean?.department = it.id
                    roleBean?.departmentName = it.name
                    roleBean?.departmentType = it.type
                    roleBean?.acceptRole = 0
                    roleBean?.acceptRoleName = ""
                    updateView()
                }
            }
        }
    }

    /**
     * Copies the typed name into the step before checking anything, so the name is stored even
     * when a check fails. The checks run in order: name, then a role for types 1 and 2, then a
     * user for type 0. An id of 0 counts as unset, and a null step fails.
     */
    private fun fromVerification(): Boolean {
        val name = findViewById<ItemViewGroup>(R.id.stepName).getText().toString()
        roleBean?.let {
            it.name = name
            if (isEmpty(name)) {
                showToast("名称不能为空")
                return false
            }
            if ((it.roleType == 1 || it.roleType == 2) && roleBean?.acceptRole == 0) {
                showToast("审批角色不能为空")
                return false
            }
            if (it.roleType == 0 && it.acceptor == 0) {
                showToast("审批人不能为空")
                return false
            }
            return true
        } ?: return false
    }

    override fun setLayID(): Int {
        return R.layout.activity_approval_step
    }
}
