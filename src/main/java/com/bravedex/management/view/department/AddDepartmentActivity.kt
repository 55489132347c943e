/*
 * Creates a department from a typed name, an optional parent department and an optional manager.
 * Through ARouter injection, the launching intent can supply a parent department and a creation
 * type. Tapping keepAdding validates the name and hands the fields to the presenter, and
 * onNewSucceed closes the screen. The manager value arrives only through onActivityResult from the
 * user picker.
 */
package com.bravedex.management.view.department

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.NewDepartmentContract
import com.bravedex.management.mvp.presenter.NewDepartmentPresenterImpl

import kotlinx.android.synthetic.main.activity_add_department.*

/**
 *
 * @Description    :添加部门
 */
class AddDepartmentActivity : BaseActivity<NewDepartmentContract.View, NewDepartmentPresenterImpl>(),
    NewDepartmentContract.View, View.OnClickListener {

    // Parent department id. It stays 0 unless an injected department supplies one, and 0 is sent
    // as an empty string.
    private var parent = 0//上级部门
    // Filled by ARouter injection. A value of 0 is replaced by 1 when the request is submitted.
    @JvmField
    var type = 0 //创建类型
    @JvmField
    var department: DepartmentEntity? = null
    private var name = ""//部门名称
    // Id of the chosen manager as a string. It stays empty until a picker result with a positive
    // id arrives.
    private var manager = ""//主管

    override fun initPresenter(): NewDepartmentPresenterImpl {
        return NewDepartmentPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_add_department
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.add_department))
        // An injected department becomes the parent, shown by name and sent by id.
        if (department != null) {
            item_department.setRightText(department!!.name)
            parent = department!!.id
        }
        // The department list comes back through onShowDepartments.
        presenter.getDepartments(1, 1);
        initOnClick()
    }


    private fun initOnClick() {
        keepAdding.setOnClickListener(this)
        // The manager row is hidden, so the picker it opens cannot be reached by tapping unless
        // something makes the row visible again.
        item_selectStaff.visibility = View.GONE
        item_selectStaff.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.item_selectStaff -> {
                ARouter.getInstance().build("/App/selectUsers2")
                    .withBoolean("single", true)
                    .navigation(this, 1212)
            }
            R.id.keepAdding -> {
                if (!verification()) {
                    return
                }
                // For example, parent 12 with type 0 sends parent "12" and type 1, while parent 0
                // sends an empty parent string.
                presenter.newDepartment(
                    name,
                    manager,
                    if (parent > 0) "" + parent else "",
                    if (type == 0) 1 else type
                )
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        // Result code 1010 answers request 1212, the single-user picker opened from
        // item_selectStaff.
        if (resultCode == 1010 && requestCode == 1212) {
            val contacts = data.getSerializableExtra("contacts")
            // The unchecked cast is guarded by the is-check, and only the first selected user is
            // used.
            val users = if (contacts is List<*>) contacts as List<UserEntity> else null
            if (users != null && users.size > 0) {
                item_selectStaff.setRightText(users[0].name)
                manager = if (users[0].id > 0) "" + users[0].id else ""
            }
        }
    }

    /**
     * 校验
     */
    fun verification(): Boolean {
        name = departmentName.text.toString()
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.department_name_is_empty))
            return false
        }
        return true
    }

    override fun onShowDepartments(data: List<DepartmentEntity>) {
        val items: MutableList<String?> = ArrayList()
        for (i in 0 until data.size) {
            items.add(data[i].name)
        }
    }

    // Closes the screen only after the presenter reports that creation succeeded.
    override fun onNewSucceed() {
        showToast(getString(R.string.new_department_success))
        finish()
    }
}
