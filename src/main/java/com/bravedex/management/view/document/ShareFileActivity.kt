/*
 * Lets the user share files with chosen users or a department, then sends the request through
 * DocumentModel.shareFiles. The file ids arrive as the "Files" extra, which the ARouter injector
 * copies into param_files. Picking a type in the list dialog sets current_object and shows only
 * the matching picker row. Each picker reports back through onActivityResult, which stores the
 * chosen ids by result code. On submit, current_object decides which stored id goes into the
 * request, so a value picked under another type stays in its field but is not sent.
 */
package com.bravedex.management.view.document

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.mvp.model.DocumentModel
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.select.SelectContractActivity
import kotlinx.android.synthetic.main.activity_share_file.*

/**
 * 共享文件页面
 */
class ShareFileActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {

    // Target type ids. They are also the INameEntity ids in the type dialog, and they select the
    // request key in shareFiles.
    companion object {

        /**
         * 项目
         */
        val PROJECT = 1
        /**
         * 部门
         */
        val TEAM = 2
        /**
         * 个人
         */
        val PERSONAL = 3
    }

    // Stays 0 until a type is picked; with 0, shareFiles sends only the "files" key.
    private var current_object = 0


    // Kept as a plain public field so the generated injector can assign it directly.
    @JvmField
    var param_files = ""

    private var param_object = 0
    private var param_team = 0

    // Holds comma-prefixed user ids; for example, users 5 and 9 give ",5,9".
    private var param_personnel = ""

    override fun setLayID(): Int {
        return R.layout.activity_share_file
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("共享文件")
        initView()
    }

    private fun initView() {
        val list = mutableListOf<INameEntity>().apply {
            add(INameEntity(PERSONAL, "个人"))
            add(INameEntity(TEAM, "部门"))
        }
        item_object.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The dialog reports an index i, which maps back into this list to get both the
                // type id and its label.
                DialogUtils.getInstance().showListDialog(this@ShareFileActivity, list.toList(), object : DialogUtils.OnDialogListClickListener {
                    override fun onSelect(i: Int) {
                        item_object.setRightText(list[i].name)
                        current_object = list[i].id
                        // All three rows are hidden first, so switching types never leaves the
                        // previous type's row visible.
                        item_team.visibility = View.GONE
                        item_personnel.visibility = View.GONE
                        item_project.visibility = View.GONE
                        if (current_object == TEAM)
                            item_team.visibility = View.VISIBLE
                        if (current_object == PERSONAL)
                            item_personnel.visibility = View.VISIBLE
                        if (current_object == PROJECT)
                            item_project.visibility = View.VISIBLE
                    }
                })
            }
        })
        item_team.setOnClickListener(this)
        item_personnel.setOnClickListener(this)
        item_project.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_team -> {//选择部门
                ARouter.getInstance().build("/App/SelectDepartment").navigation(this, 10000)
            }
            R.id.item_personnel -> {//选择人员
                ARouter.getInstance().build("/App/selectUsers2").withBoolean("single", false).navigation(this, 1521)
            }
            R.id.item_project -> {
                startActivityForResult(Intent(this, SelectContractActivity::class.java), 0)
            }
            R.id.btn_submit -> {//提交
                shareFiles()
            }
        }
    }

    // Builds one target key from current_object plus "files"; for example, TEAM with department 7
    // gives {department=7, files=param_files}. Nothing is validated here, and the screen closes
    // only in the success callback.
    private fun shareFiles() {
        val param: MutableMap<String, Any> = mutableMapOf()
        if (current_object == TEAM)
            param["department"] = param_team
        if (current_object == PERSONAL)
            param["users"] = param_personnel
        if (current_object == PROJECT)
            param["contract"] = param_object
        param["files"] = param_files
        DocumentModel().shareFiles(param, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                showToast("分享成功")
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent leaves every stored selection unchanged.
        data ?: return
        // Branches match the result codes set by each picker (1010 users, IntentConstant.CHECK_DEPARTMENT_RESULT_CODE department, 1402
        // project), not the request codes.
        when (resultCode) {
            1010 -> {//选择人员
                // The safe cast turns a missing or differently typed extra into null, so the
                // branch then changes nothing; an empty list is ignored too.
                val result = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
                if (result != null && result.size > 0) {
                    // Shows the first user's name and the total; three users give the first name
                    // followed by 等3人.
                    item_personnel.setRightText("${result[0].name}等${result.size}人")
                    // Replaces the existing string, so picking users a second time keeps only the
                    // new ids.
                    param_personnel = result.joinToString("") { ",${it.id}" }
                }
            }
            IntentConstant.CHECK_DEPARTMENT_RESULT_CODE -> {//选择部门
                // A missing or wrongly typed department extra ends the method without touching
                // param_team.
                val result = data.getSerializableExtra("department") as? DepartmentEntity ?: return
                item_team.setRightText(result.name)
                param_team = result.id
            }
            1402 -> {
                val bean = data.getSerializableExtra("bean") as? ProjectEntity ?: return
                param_object = bean.id
                item_project.setRightText(bean.name)
            }
        }
    }
}
