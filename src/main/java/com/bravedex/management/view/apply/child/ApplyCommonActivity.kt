/*
 * Creates or edits a general application form and submits it. An "id" extra above 0 marks an
 * existing form: the approval-process row is locked and the presenter loads the form's details
 * into `onShowCommonApplyDetails`. That method fills the fields and the `params` state that submit
 * sends later. The contract and cc users are also updated from picker results in
 * `onActivityResult`. Submit runs `verification`, uploads the attached files through
 * `mFilePostPresenterImpl`, and sends the form only in the upload callback. `onApplySuccess` then
 * posts a refresh event and closes the screen.
 */
package com.bravedex.management.view.apply.child

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.ApplyCommonDetailsEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.ApplyCommonContract
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.ApplyCommonPresenterImpl
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.view.select.SelectContractActivity
import com.bravedex.management.common.bean.UserEntity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_apply_common.*
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

class ApplyCommonActivity :
    BaseActivity<ApplyCommonContract.View, ApplyCommonPresenterImpl>(),
    ApplyCommonContract.View,
    View.OnClickListener,
    FilePostContract.View {

    /**
     * A value of 0 means a new form; it is sent as "id" on submit either way.
     */
    private var formId = 0
    /**
     * Holds the chosen contract's id, set from the loaded details or from the contract picker's
     * result.
     */
    private var params_contract = 0
    private var params_workflow = 0
    private var param_summary = ""
    /**
     * Always read back from `pv_cc.userIds` after the cc view changes, so it matches the users
     * shown.
     */
    private var params_cc = ""

    private var mFilePostPresenterImpl = FilePostPresenterImpl(this)
    private var mImageAndFileListViewHelper = FileViewHelper()
    private var mStepHelper = StepListHelper()

    /**
     * Passed to `mStepHelper.onAttach` and never changed here.
     */
    private var formType = 1


    override fun todo() {
        setToolbarTitle("通用申请")
        formId = intent.getIntExtra("id", 0)
        // When editing, the approval-process choice is locked and the workflow comes from the
        // loaded details instead.
        if (formId > 0) {
            item_approval_process.setHintText("")
            item_approval_process.setShowRightImg(false)
            item_approval_process.isEnabled = false
            presenter.getCommonApplyDetails(formId)
        }
        initOnClick()
        initHelper()
        initApprovalProcessView()
    }

    private fun initHelper() {
        mImageAndFileListViewHelper.init(common_fileView, this)
    }

    override fun onShowCommonApplyDetails(entity: ApplyCommonDetailsEntity?) {
        if (entity == null) return
        applyName.setRightText(entity.name)
        tv_project.setRightText(entity.contractName)
        params_contract = entity.contract
        content.setText(entity.summary)
        mStepHelper.setNewInstance(entity.steps, false)
        mImageAndFileListViewHelper.addData(entity.files)
        pv_cc.setData(entity.cc)

        // Read back from the view after `setData`, so the sent ids match what the view holds.
        params_cc = pv_cc.userIds
        // Kept so that `verification` can pass for an edited form without asking the step helper.
        params_workflow = entity.workflow
    }

    private fun initApprovalProcessView() {
        mStepHelper.onAttach(this, formType, item_catalog, item_approval_process, rv_approval_process)
    }

    override fun initPresenter(): ApplyCommonPresenterImpl {
        return ApplyCommonPresenterImpl()
    }

    private fun initOnClick() {
        tv_project.setOnClickListener(this)
        submit.setOnClickListener(this)
        pv_cc.setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance()
                    .build("/App/selectUsers2")
                    .navigation(this@ApplyCommonActivity, IntentConstant.CC_REQUEST_CODE)
            }

        })
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Launched with request code 0; its result is recognised by result code 1402 in
            // `onActivityResult`.
            R.id.tv_project -> startActivityForResult(
                Intent(
                    this,
                    SelectContractActivity::class.java
                ), 0
            )
            R.id.submit -> if (verification()) {
                // The attached files are uploaded first. The form itself is sent only inside
                // `next`, using the files string the upload returns. The arguments 8, "0" and
                // false are passed as given.
                mFilePostPresenterImpl.PostFile(mImageAndFileListViewHelper.getPaths(),
                    8, "0", false, object : FilePostContract.PostFileCall {
                        override fun next(files: String) {
                            val build = CommonParams.getInstance()
                                .add("name", applyName.text)
                                .add("contract", params_contract)
                                .add("summary", param_summary)
                                .add("workflow", params_workflow)
                                .add("files", files)
                                .add("id", formId)
                                .add("cc", params_cc)
                                .build()

                            presenter.newCommonForm(build)
                        }

                    })
            }
        }
    }


    fun verification(): Boolean {
        if (TextUtils.isEmpty(applyName.text)) {
            ToastUtils.showShort(R.string.name_is_required)
            return false
        }
        // Stored here so that the upload callback sends exactly the text that was checked.
        param_summary = content.text.toString()
        if (isEmpty(param_summary)) {
            showToast("请输入事由")
            return false
        }
        // New forms take the workflow picked in the step helper, while edited forms keep the one
        // loaded from details.
        if (formId == 0) {
            params_workflow = mStepHelper.getWorkflow()
        }
        if (params_workflow == 0) {
            ToastUtils.showShort("请选择审批流程")
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // Every result that carries data goes to the step helper first, whatever its codes.
        mStepHelper.registerActivityResult(resultCode, data);
        if (resultCode == 1402) {
            // If the "bean" extra is missing or not a `ProjectEntity`, the whole method returns,
            // so the cc branch below is skipped too.
            val bean = data.getSerializableExtra("bean") as? ProjectEntity ?: return
            tv_project.setRightText(bean.name)
            params_contract = bean.id
        }

        if (requestCode == IntentConstant.CC_REQUEST_CODE) {
            // Cc users are matched by request code IntentConstant.CC_REQUEST_CODE; a missing or non-list extra is ignored.
            val bean = data.getSerializableExtra("contacts") as? MutableList<UserEntity> ?: return
            pv_cc.addData(bean)
            // Re-read after `addData`, so `params_cc` covers both the earlier and the newly added
            // users.
            params_cc = pv_cc.userIds
        }
    }

    override fun onApplySuccess() {
        showToast(R.string.submittedApplication)
        // Event code EventCode.REFRESH_APPLYS is posted to other screens before this one closes.
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_APPLYS))
        finish()
    }

    override fun setLayID(): Int {
        return R.layout.activity_apply_common
    }
}
