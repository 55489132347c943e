/*
 * Runs the internal notice form (formType 22): the user enters a title and content, attaches
 * files, picks an approval process and optional cc users, then submits. On submit, verification()
 * copies the form into the param fields and checks them; the attachments are uploaded, and only
 * the upload's success callback sends the request through the presenter. applySuccess() shows a
 * toast and closes the screen. showApplyDetail() fills the same views from a CompanyMessageEntity,
 * and onActivityResult() passes picker results to the step helper and the cc view.
 */
package com.bravedex.management.view.apply.child

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.CompanyMessageEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.ApplyNoticeContract
import com.bravedex.management.mvp.presenter.ApplyNoticePresenter
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.widget.CommonEditFileView
import com.bravedex.management.common.constants.IntentConstant

/**
 * @title 内部通知
 * 审批流程 id：22
 */
class ApplyNoticeActivity : BaseActivity<ApplyNoticeContract.View, ApplyNoticePresenter>(), ApplyNoticeContract.View {
    /**
     * Holds the title as last read by verification(); the upload callback reads it later, so it
     * must be filled before the upload starts.
     */
    private var param_title = ""
    private var param_msg = ""
    /**
     * Set from the step helper during verification(); 0 means no approval process was chosen and
     * blocks the submit.
     */
    private var param_workflow = 0
    private var params_cc = ""
    /**
     * Used both as the index into the toolbar title table and as the form type given to the step
     * helper.
     */
    private val formType = 22
    private var params_workflow = 0
    private val mStepHelper = StepListHelper()
    private val mImageHelper = FileViewHelper()

    override fun initPresenter(): ApplyNoticePresenter {
        return ApplyNoticePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_apply_notice
    }

    override fun todo() {
        setToolbarTitle(XConstant.APPROVAL_FORMTYPE_TITLE[formType])
        // The step helper owns the catalog item, process item and step list, and verification()
        // asks it for the chosen workflow, so it must be attached here before any submit.
        mStepHelper.onAttach(this, formType, findViewById<ItemViewGroup>(R.id.item_catalog), findViewById<ItemViewGroup>(R.id.item_approval_process), findViewById<RecyclerView>(R.id.rv_approval_process))
        mImageHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)
        findViewById<Button>(R.id.submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (verification()) {
                    // The apply request is built only inside onSuccess, so the string returned by
                    // the upload becomes the "files" value, together with the fields that
                    // verification() captured just before.
                    FileUploadHelper.getInstance().postFile(mImageHelper.getPaths(), 33, "", true, object : FileUploadHelper.OnFileUploadCall {
                        override fun onSuccess(s: String?) {
                            presenter.applyMessage(CommonParams.getInstance().add("title", param_title
                                    ?: "").add("message", param_msg
                                    ?: "").add("files", s).add("workflow", param_workflow).add("cc", params_cc).build())
                        }
                    })
                }
            }
        })

        findViewById<PersonView>(R.id.pv_cc).setIncreaseListener {
            // Request code IntentConstant.CC_REQUEST_CODE must match the check in onActivityResult that reads the picked
            // contacts.
            ARouter.getInstance().build("/App/selectUsers2").navigation(this, IntentConstant.CC_REQUEST_CODE)
        }
    }

    override fun applySuccess() {
        showToast("申请成功")
        finish()
    }

    /**
     * Fills the form from an existing record: the title, content, steps (passed with false), files
     * and cc users.
     */
    override fun showApplyDetail(bean: CompanyMessageEntity) {
        findViewById<ItemViewGroup>(R.id.msg_title).setRightText(bean.title)
        findViewById<EditText>(R.id.msg_content).setText(bean.message)
        mStepHelper.setNewInstance(bean.steps, false)
        mImageHelper.addData(bean.files)
        findViewById<PersonView>(R.id.pv_cc).setData(bean.cc)
        params_workflow = bean.workflow
    }

    /**
     * The fields are read first so the submit callback uses current values. Checks run in order
     * (title, content, workflow), and the first failure shows its toast and returns false. The cc
     * list is not checked, so an empty cc passes.
     */
    fun verification(): Boolean {
        param_title = findViewById<ItemViewGroup>(R.id.msg_title).getText()
        param_msg = findViewById<EditText>(R.id.msg_content).text.toString()
        params_cc = findViewById<PersonView>(R.id.pv_cc).userIds

        if (isEmpty(param_title)) {
            showToast("标题不能为空")
            return false
        }
        if (isEmpty(param_msg)) {
            showToast("内容不能为空")
            return false
        }
        // The workflow is read only after both text checks pass.
        param_workflow = mStepHelper.getWorkflow()
        if (param_workflow == 0) {
            showToast("请选择审批流程")
            return false
        }
        return true
    }

    //RESULT
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no Intent is ignored completely, including by the step helper.
        if (data == null) {
            return
        }
        // Every result that carries data goes to the step helper whatever its request code, so the
        // helper can pick up its own selections.
        mStepHelper.registerActivityResult(resultCode, data)
        if (requestCode == IntentConstant.CC_REQUEST_CODE) {
            // The safe cast yields null when the extra is missing or is not a list, and then
            // nothing is added.
            val contacts = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
            if (contacts != null) {
                findViewById<PersonView>(R.id.pv_cc).addData(contacts)
            }
        }
    }
}
