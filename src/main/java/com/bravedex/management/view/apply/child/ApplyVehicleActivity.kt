/*
 * Runs the vehicle application form (formType 11). The form holds any number of
 * ApplyVehicleItemView rows plus cc users, attachments and an approval process. Without an "id"
 * extra it starts as a new form with one row. With an id it disables process selection and loads
 * the record through the presenter, and onShowVehicleDetail() adds the rows and restores workflow,
 * cc, steps and files. On submit, verificationForm() joins the rows and settles the workflow, the
 * attachments are uploaded through FilePostPresenterImpl, and its next() callback sends newApply.
 * On success, a refresh event is posted and the activity finishes.
 */
package com.bravedex.management.view.apply.child

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.entity.VehicleDetailBean
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.ApplyVehicleContract
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.ApplyVehiclePresenterImpl
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.widget.ApplyVehicleItemView
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

/**
 * 车辆申请
 */
class ApplyVehicleActivity : BaseActivity<ApplyVehicleContract.View, ApplyVehiclePresenterImpl>(), ApplyVehicleContract.View, View.OnClickListener {
    /**
     * Indexes the toolbar title table and is sent as "formType".
     */
    private var formType = 11
    /**
     * 0 means a new form; any other value is the record being edited and is sent back as "id".
     */
    private var formId = 0
    /**
     * For new forms this is taken from the step helper in verificationForm(); for loaded forms it
     * comes from the detail and is kept as is.
     */
    private var params_workflow = 0
    /**
     * Built by verificationForm() from all rows, joined with '/'.
     */
    private var params_detail = ""
    /**
     * Updated when a detail loads and after each cc pick; it is not read from the view at submit
     * time.
     */
    private var params_cc = ""
    private var isScroll = true
    private var mStepHelper = StepListHelper()
    private var mImageAndFileListViewHelper = FileViewHelper()
    private var presenterPostFile = FilePostPresenterImpl()
    var alertOthers: MutableList<DepartmentManagersEntity> = mutableListOf()
    /**
     * Mirrors the rows in contentView; addItem() and each row's delete listener keep the two in
     * step, and verificationForm() walks this list.
     */
    val mApplyItems = mutableListOf<ApplyVehicleItemView>()
    override fun setLayID(): Int = R.layout.activity_apply_vehicle

    override fun todo() {
        setToolbarTitle(XConstant.APPROVAL_FORMTYPE_TITLE[formType])
        initView()
        initOnClick()
    }

    override fun initPresenter(): ApplyVehiclePresenterImpl {
        return ApplyVehiclePresenterImpl()
    }

    private fun initOnClick() {
        findViewById<TextView>(R.id.keepAdding).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)

        findViewById<PersonView>(R.id.pv_cc).setIncreaseListener {
            ARouter.getInstance().build("/App/selectUsers2").navigation(this, IntentConstant.CC_REQUEST_CODE)
        }
    }

    private fun initView() {
        // Defaults to 0 when no id was passed, which selects the new-form branch.
        formId = intent.getIntExtra("id", 0)
        if (formId == 0) {
            // The first row of a new form has no delete button, so a new form keeps at least one
            // row.
            addItem(false, null)
        } else {
            // When editing, the process item loses its hint and arrow and is disabled, because the
            // workflow comes from the loaded detail.
            findViewById<ItemViewGroup>(R.id.item_approval_process).setHintText("")
            findViewById<ItemViewGroup>(R.id.item_approval_process).setShowRightImg(false)
            findViewById<ItemViewGroup>(R.id.item_approval_process).setEnabled(false)
            presenter.getVehicleDetails(formId)
        }

        initHelper()
    }

    private fun initHelper() {
        mStepHelper.onAttach(this, formType, findViewById<ItemViewGroup>(R.id.item_catalog), findViewById<ItemViewGroup>(R.id.item_approval_process), findViewById<RecyclerView>(R.id.rv_approval_process))
        mImageAndFileListViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)
    }

    /**
     * 添加布局
     */
    private fun addItem(showDelete: Boolean, bean: VehicleDetailBean?) {
        // Builds a row from the given bean (null for an empty row), adds it to the layout and to
        // mApplyItems.
        val item = ApplyVehicleItemView(this)
        item.setDeleteIsShow(showDelete)
        item.setData(bean)
        findViewById<LinearLayout>(R.id.contentView).addView(item)
        mApplyItems.add(item)

        // The listener captures this specific row, so deleting it removes only that view and its
        // list entry.
        item.setDeleteClikListener(object : ApplyVehicleItemView.onDeleteClikListener {
            override fun onDelete() {
                findViewById<LinearLayout>(R.id.contentView).removeView(item)
                mApplyItems.remove(item)
            }
        })
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.keepAdding -> addItem(true, null)
            R.id.iv_addCc -> {
                //抄送
                ARouter.getInstance().build("/App/selectUsers2").navigation(this, IntentConstant.CC_REQUEST_CODE)
            }
            R.id.submit -> {
                if (verificationForm()) {
                    // Attachments are uploaded first; newApply is sent only from next(), with the
                    // returned files string and the fields that verificationForm() set just
                    // before.
                    presenterPostFile.PostFile(mImageAndFileListViewHelper.getPaths(), 24, "", false, object : FilePostContract.PostFileCall {
                        override fun next(files: String) {
                            presenter.newApply(CommonParams.getInstance()
                                    .add("details", params_detail)
                                    .add("formType", formType)
                                    .add("id", formId)
                                    .add("cc", params_cc)
                                    .add("files", files)
                                    .add("workflow", params_workflow)
                                    .build()
                            )
                        }
                    })
                }
            }
        }
    }

    /**
     * 验证表单
     */
    private fun verificationForm(): Boolean {
        // Returns false at the first incomplete row. Complete rows are appended with a trailing
        // '/', which is then dropped. For example, rows "A" and "B" give "A/B/", which becomes
        // "A/B". With no rows, details is "".
        val result = StringBuffer()
        mApplyItems.forEach {
            if (it.isComplete()) {
                result.append(it.data).append('/')
            } else {
                return false
            }
        }
        params_detail = if (result.isNotEmpty()) {
            result.substring(0, result.length - 1)
        } else {
            result.toString()
        }
        // Only new forms read the workflow from the step helper; edited forms keep the value set
        // in onShowVehicleDetail().
        if (formId == 0) {
            params_workflow = mStepHelper.getWorkflow()
        }
        if (params_workflow == 0) {
            ToastUtils.showShort("请选择审批流程")
            return false
        }
        return true
    }

    /**
     * 回显详情
     */
    override fun onShowVehicleDetail(bean: VehicleDetailBean?) {
        // A null detail leaves the form unchanged.
        if (bean == null) {
            return
        }
        // Each loaded row is deletable. Editing adds no initial row, so a user can delete every
        // row, and details is then sent as "".
        if (bean.details != null) {
            bean.details.forEach {
                addItem(true, it)
            }
        }
        findViewById<PersonView>(R.id.pv_cc).setData(bean.cc)

        // params_cc is derived here so that a resubmit keeps the loaded cc users even if the
        // picker is never opened.
        params_cc = DataUtils.getKs(bean.cc)
        isScroll = false
        mStepHelper.setNewInstance(bean.steps, false)
        mImageAndFileListViewHelper.setNewInstance(bean.files)
        params_workflow = bean.workflow
    }

    /**
     * 申请成功后回调
     */
    override fun onApplySuccess() {
        // R.string.submittedApplication is shown as the toast.
        showToast(getString(R.string.submittedApplication))
        // Posts event code EventCode.REFRESH_APPLYS before finishing so listeners can react to the new application.
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_APPLYS))
        finish()
    }

    //RESULT
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Same handling as for the notice form, except that params_cc is refreshed from the view
        // after contacts are added, because verificationForm() does not read the cc view.
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        mStepHelper.registerActivityResult(resultCode, data)
        if (requestCode == IntentConstant.CC_REQUEST_CODE) {
            val contacts = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
            if (contacts != null) {
                findViewById<PersonView>(R.id.pv_cc).addData(contacts)
                params_cc = findViewById<PersonView>(R.id.pv_cc).userIds
            }
        }
    }

}
