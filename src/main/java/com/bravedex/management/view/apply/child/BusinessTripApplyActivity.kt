/*
 * Builds and submits a business-trip application made of route rows, a copy-to list, attachments
 * and an approval workflow. With a nonzero "id" intent extra it asks the presenter for the stored
 * form, and showApplyDetail fills the screen from it; otherwise it starts with one empty row. On
 * submit, verificationForm checks the rows and joins them into params_detail. Attachments are
 * uploaded next, and only the upload callback sends the apply map to the presenter. On success it
 * posts a refresh event and finishes.
 */
package com.bravedex.management.view.apply.child

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.BizzTripEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.BusinessTripApplyContract
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.BusinessTripApplyPresenterImpl
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.widget.ApplyRouteItemView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_business_trip_apply.*
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

class BusinessTripApplyActivity : BaseActivity<BusinessTripApplyContract.View, BusinessTripApplyPresenterImpl>(), BusinessTripApplyContract.View,
    View.OnClickListener {

    /**
     * Zero marks a new form. A nonzero value is read from the intent, loads the stored form and is
     * sent back as "id" on submit.
     */
    private var formId: Int = 0
    /**
     * Filled from the step helper for new forms or from the loaded entity for edits. Zero makes
     * verificationForm reject the submit.
     */
    private var params_workflow: Int = 0
    private val mImageAndFileListViewHelper = FileViewHelper()
    private val mStepHelper = StepListHelper()
    private val presenterPostFile = FilePostPresenterImpl()
    /**
     * Used as the index into the toolbar title array, passed to the step helper and sent as
     * "formType".
     */
    private var formType = 8

    override fun initPresenter(): BusinessTripApplyPresenterImpl {
        return BusinessTripApplyPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_business_trip_apply
    }

    override fun todo() {
        setToolbarTitle(XConstant.APPROVAL_FORMTYPE_TITLE[formType])
        keepAdding.setOnClickListener(this)
        initView()
        initOnClick()
    }


    private fun initOnClick() {
        submit.setOnClickListener(this)

        //抄送
        pv_cc.setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance()
                    .build("/App/selectUsers2")
                    .navigation(this@BusinessTripApplyActivity, IntentConstant.CC_REQUEST_CODE)
            }

        })
    }


    private fun initView() {
        formId = intent.getIntExtra("id", 0)
        // A new form gets one row with its delete button hidden. An edit locks the
        // approval-process item, because the workflow comes from the stored form.
        if (formId == 0) {
            addItem(false, null)
        } else {
            item_approval_process.setHintText("")
            item_approval_process.setShowRightImg(false)
            item_approval_process.isEnabled = false
            presenter.getBusinessTripApplyDetail(formId)
        }
        initHelper()
    }

    private fun initHelper() {
        mStepHelper.onAttach(
            this,
            formType,
            item_catalog,
            item_approval_process,
            rv_approval_process
        )
        mImageAndFileListViewHelper.init(common_fileView, this)
    }


    /**
     * Mirrors the rows added to contentView, in order. verificationForm reads this list, so every
     * add and remove must touch both.
     */
    private val mApplyItems = mutableListOf<ApplyRouteItemView>()

    private fun addItem(isShowDetale: Boolean, entity: BizzTripEntity?) {
        val applyItem = ApplyRouteItemView(this)
        // Rows added here or loaded from a form can be deleted. Only the first row of a new form
        // is created without the delete button.
        applyItem.setDeleteIsShow(isShowDetale)
        contentView.addView(applyItem)
        applyItem.setData(entity)
        mApplyItems.add(applyItem)

        applyItem.setDeleteClikListener(object : ApplyRouteItemView.onDeleteClikListener {

            override fun onDelete() {
                // Removing from both the view and the list keeps a deleted row out of the
                // submitted details.
                contentView.removeView(applyItem)
                mApplyItems.remove(applyItem)
            }
        })

    }

    private var isScroll = true
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.keepAdding -> {
                addItem(true, null)
            }
            R.id.pv_cc -> {
                ARouter.getInstance()
                    .build("/App/selectUsers2")
                    .navigation(this@BusinessTripApplyActivity, IntentConstant.CC_REQUEST_CODE)
            }

            R.id.submit -> {
                // Files are uploaded before the form is sent. The map is built only in next, so it
                // carries the uploaded files string that PostFile returns.
                if (verificationForm()) {
                    presenterPostFile.PostFile(
                        mImageAndFileListViewHelper.getPaths(),
                        25,
                        "",
                        false,
                        object : FilePostContract.PostFileCall {
                            override fun next(files: String) {
                                // params_cc comes from the loaded entity or the latest contact
                                // selection, and params_detail was set by verificationForm just
                                // before.
                                val map =
                                    CommonParams.getInstance().add("details", params_detail)
                                        .add("formType", formType)
                                        .add("files", files)
                                        .add("workflow", params_workflow)
                                        .add("cc", params_cc)
                                        .add("id", formId).build()
                                presenter.newApply(map)
                            }
                        })

                }
            }
        }
    }


    private var params_detail = ""
    private var params_cc = ""
    /**
     * Returns false at the first incomplete row, with no message. Otherwise rows "A" and "B" give
     * "A/B/", which is trimmed to "A/B". With no rows, params_detail becomes an empty string.
     */
    private fun verificationForm(): Boolean {
        val sb = StringBuffer()
        for (mApplyItem in mApplyItems) {
            if (mApplyItem.isComplete()) {
                sb.append(mApplyItem.getData()).append("/")
            } else {
                return false
            }
        }
        params_detail = if (sb.isNotEmpty()) {
            sb.substring(0, sb.length - 1).toString()
        } else {
            sb.toString()

        }
        // For edits, params_workflow keeps the value set in showApplyDetail.
        if (formId == 0) {
            params_workflow = mStepHelper.getWorkflow()
        }
        if (params_workflow == 0) {
            ToastUtils.showShort("请选择审批流程")
            return false
        }
        return true
    }

    override fun showApplyDetail(entity: BizzTripEntity?) {
        if (entity == null) {
            return
        }
        if (entity.details != null) {
            // Loaded rows are added as deletable rows, one for each stored detail.
            for (entity in entity.details) {
                addItem(true, entity)
            }
        }

        pv_cc.setData(entity.cc)
        //初始化传抄送数据
        params_cc = DataUtils.getKs(entity.cc)
        isScroll = false
        mStepHelper.setNewInstance(entity.steps, false)
        mImageAndFileListViewHelper.addData(entity.files)
        // Stored so verificationForm can pass the workflow check on edits, where the step helper
        // is not asked.
        params_workflow = entity.workflow
    }



    override fun onApplySuccess() {
        showToast(getString(R.string.submittedApplication))
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_APPLYS))
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // Every result with data goes to the step helper first, whatever the request code, so it
        // can take its own selection results.
        mStepHelper.registerActivityResult(resultCode, data)
        when (requestCode) {
            IntentConstant.CC_REQUEST_CODE -> {
                // If the extra is missing or not a list, the cast gives null and the copy-to state
                // stays as it was.
                val contactsData =
                    data.getSerializableExtra("contacts") as? MutableList<UserEntity>
                if (contactsData != null) {
                    //抄送
                    pv_cc.addData(contactsData)
                    // The selection is merged into pv_cc, and params_cc is then replaced with the
                    // ids of the whole list, not only the new users.
                    params_cc = pv_cc.userIds
                }
            }
        }

    }
}
