/*
 * Lets the user edit an existing department's name and manager, reusing the add-department layout.
 * The department comes in as the "bean" intent extra. initView fills the name and manager rows
 * from it, hides the parent-department row and the delete button, and wires the manager row to a
 * picker screen. The picker's result arrives in onActivityResult and is kept in manager. The save
 * button reads the typed name into param_content and calls modify, which sends id, name and
 * manager through DepartmentModel, then posts refresh events and closes the screen on success.
 */
package com.bravedex.management.view.organization.internal

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.model.DepartmentModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import android.widget.TextView
import com.bravedex.management.common.constants.EventCode

/**
 * 编辑部门
 */
class EditDepartmentActivity : BaseActivity<Any, BasePresenter<Any>>() {
    /**
     * Created in initView and set to null in onDestroy; modify sends nothing while it is null.
     */
    private var departmentModel: DepartmentModel? = null
    /**
     * Set only when the extra is a DepartmentEntity. The save listener is attached in that same
     * branch, so modify's non-null assertion holds whenever save is pressed.
     */
    private var departmentEntity: DepartmentEntity? = null
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()
    override fun setLayID() = R.layout.activity_add_department

    override fun todo() {
        setToolbarTitle(getString(R.string.editDepartment))
        initView()
    }

    private fun initView() {
        departmentModel = DepartmentModel()
        val serializableExtra = intent.getSerializableExtra("bean")
        if (serializableExtra is DepartmentEntity) {
            this.departmentEntity = serializableExtra
            // Kept so the rename event posted after a successful save carries this department's
            // id.
            param_id = departmentEntity!!.id
            findViewById<ItemViewGroup>(R.id.departmentName)
                .setRightText(departmentEntity!!.name)
            findViewById<ItemViewGroup>(R.id.item_selectStaff)
                .setRightText(departmentEntity!!.managerName)
            val itemDepartment: ItemViewGroup = findViewById(R.id.item_department)
            itemDepartment.visibility = View.GONE
            val deleteDepartment: TextView = findViewById(R.id.deleteDepartment)
            deleteDepartment.visibility = View.GONE

            // Opens the picker with request code 0 and the department id, or 0 when absent. The
            // result is recognised by result code 1010 in onActivityResult, not by this request
            // code.
            findViewById<ItemViewGroup>(R.id.item_selectStaff).setOnClickListener {
                ARouter.getInstance()
                    .build("/App/SelectDepartmentPersonnel")
                    .withInt("department", departmentEntity?.id ?: 0)
                    .navigation(this@EditDepartmentActivity, 0)
            }
            deleteDepartment.setOnClickListener { delete() }
            findViewById<TextView>(R.id.keepAdding).setOnClickListener {
                param_content = findViewById<ItemViewGroup>(R.id.departmentName).getText()
                // A null or empty name only shows a toast and sends nothing. Text made only of
                // spaces is not empty here, so it is submitted.
                if (TextUtils.isEmpty(param_content)) {
                    ToastUtils.showShort(
                        getString(R.string.please_enter_a_name)
                    )
                } else {
                    modify(param_content ?: "")
                }
            }
        }
    }

    /**
     * Manager id as text, passed to setDepartment. It stays "" until a contact with a positive id
     * is picked, so saving without picking sends "".
     */
    private var manager = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        when (resultCode) {
            // 选择联系人
            1010 -> {
                val serializableExtra = data.getSerializableExtra("contacts")
                // Only the first returned contact is used. Picking a contact with id 42 shows its
                // name and sets manager to "42"; a contact with id 0 shows its name but sets
                // manager to "".
                if (serializableExtra is MutableList<*> && (serializableExtra as List<*>?)!!.size > 0) {
                    findViewById<ItemViewGroup>(R.id.item_selectStaff).setRightText((serializableExtra[0] as UserEntity).name)
                    manager = if ((serializableExtra[0] as UserEntity).id > 0) {
                        (serializableExtra[0] as UserEntity).id.toString()
                    } else {
                        ""
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Filled from the extra in initView and read back when building the rename event.
     */
    var param_id = 0
    /**
     * Holds the name last submitted from the save button, which the rename event reuses after the
     * request succeeds.
     */
    var param_content: String? = ""
    private fun modify(name: String) {
        // 修改了部门名称或部门带的员工
        if (departmentModel != null) {
            departmentModel!!.setDepartment(
                departmentEntity!!.id,
                name,
                manager,
                object : OnHttpSuccessListener() {
                    override fun onSuccess(tag: Any?, data: String) {
                        ToastUtils.showShort(
                            getString(R.string.successfully_modified)
                        )
                        // Two events are posted, a bare one with code EventCode.RefreshDepartment and one with code
                        // EventCode.REFRESH_DEPARTMENT_NAME carrying the id and new name, so listeners can refresh or rename
                        // before this screen closes.
                        EventBusUtils.post(
                            EventMessage(
                                EventCode.RefreshDepartment
                            )
                        )
                        EventBusUtils.post(
                            EventMessage(
                                EventCode.REFRESH_DEPARTMENT_NAME,
                                INameEntity(param_id, param_content ?: "")
                            )
                        )
                        // Runs only after both events are posted, so listeners receive them before
                        // this screen closes.
                        finish()
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (departmentModel != null) {
            departmentModel = null
        }
    }

    // 删除部门：暂无操作
    private fun delete() {
    }
}
