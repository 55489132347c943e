/*
 * Lets the user type one name and save it either as a new entry or as a change to an existing
 * department. navToEdit packs the extras, initView reads them back into the param fields and
 * mPageType, the toolbar button sends the text to the presenter, and the presenter's success
 * callbacks close the screen.
 */
package com.bravedex.management.view.organization.external

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.NewAndUpdateConstantContract
import com.bravedex.management.mvp.presenter.NewAndUpdateConstantPresenterImpl
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import java.io.Serializable

class UpdateDepartmentActivity :
        BaseActivity<NewAndUpdateConstantContract.View, NewAndUpdateConstantPresenterImpl>(),
        NewAndUpdateConstantContract.View {

    companion object {
        fun navToEdit(
                context: Activity,
                title: String,
                isNew: Boolean,
                mDepartment: DepartmentEntity,
                type: Int,
                eventCode: Int
        ) {
            // The extra keys here must match those read in initView, and eventCode becomes the
            // request code of startActivityForResult.
            val intent = Intent(context, UpdateDepartmentActivity::class.java)
            intent.putExtra("Title", title)
            intent.putExtra("isNew", isNew)
            // The cast picks the Serializable overload of putExtra, which initView reads back with
            // getSerializableExtra.
            intent.putExtra("bean", mDepartment as Serializable)
            intent.putExtra("type", type)
            context.startActivityForResult(intent, eventCode)
        }

        const val NEW = 0x01
        const val UPDATE = 0x02
    }

    /**
     * initView fills param_id only in update mode and param_parent only in new mode, so the other
     * one stays 0.
     */
    var param_id: Int = 0
    var param_parent: Int = 0
    var param_type: Int = 0
    var title: String? = ""
    var content: String? = ""
    var mPageType: Int = NEW

    override fun isHideInput(): Boolean {
        return false
    }

    override fun setLayID(): Int {
        return R.layout.activity_update_department
    }

    override fun initPresenter(): NewAndUpdateConstantPresenterImpl {
        return NewAndUpdateConstantPresenterImpl()
    }

    override fun todo() {
        // initView must run first, because it sets mPageType and the param fields that the save
        // handler reads, and in update mode it also prefills the text.
        initView()
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.editContent))
        findViewById<TextView>(R.id.toolbar_right_tv).text = "保存"
        findViewById<TextView>(R.id.toolbar_right_tv).setTextColor(ContextCompat.getColor(this, R.color.color_42b0ed))
        findViewById<TextView>(R.id.toolbar_right_tv).setOnClickListener {
            content = findViewById<EditText>(R.id.editContent).text.toString()
            if (isEmpty(content)) {
                showToast("请输入内容")
                return@setOnClickListener
            }
            // In new mode the department's id goes out as the parent, and in update mode as the id
            // being changed. For example, a bean with id 7 gives newConstant(type, 7, text) or
            // setConstant(type, 7, text).
            if (mPageType == NEW) {
                presenter.newConstant(param_type, param_parent, content ?: "")
            } else {
                presenter.setConstant(param_type, param_id, content ?: "")
            }
        }

    }

    private fun initView() {
        title = intent.getStringExtra("Title")
        title?.let { setToolbarTitle(title!!) }
        // A missing isNew extra reads as false, so the screen falls into update mode, and a
        // missing bean, or one of another type, is replaced by a default DepartmentEntity.
        val isNew: Boolean = intent.getBooleanExtra("isNew", false)
        val mDepartment: DepartmentEntity =
                intent.getSerializableExtra("bean") as? DepartmentEntity ?: DepartmentEntity()
        param_type = intent.getIntExtra("type", 0)
        if (isNew) {
            mPageType = NEW
            param_parent = mDepartment.id
        } else {
            mPageType = UPDATE
            param_id = mDepartment.id
            findViewById<EditText>(R.id.editContent).setText(mDepartment.name)
        }
    }

    override fun onNewConstantSuccess() {
        showToast("新建成功")
        finish()
    }

    override fun onSetConstantSuccess() {
        showToast("修改成功")
        // Only the update path posts an event, and subscribers receive param_id with the saved
        // text as the new name.
        EventBusUtils.post(EventMessage(EventCode.REFRESH_DEPARTMENT_NAME, INameEntity(param_id, content ?: "")))
        finish()
    }

}
