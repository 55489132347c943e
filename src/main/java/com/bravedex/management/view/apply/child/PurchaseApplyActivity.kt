/*
 * Runs a purchase requisition form with editable material rows, a project contract, copy
 * recipients, an approval workflow and attachments. With a non-zero "id" extra, the presenter
 * loads an existing form, and onShowApplyDetail rebuilds the rows and fields from it. Picker
 * screens report back through onActivityResult, which routes each result to a row, the project
 * field or the copy list. On submit, the form is validated and its rows are serialized, the files
 * are uploaded, and only inside the upload callback is the form sent; on success the screen closes
 * and posts a refresh event.
 */
package com.bravedex.management.view.apply.child

import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.entity.MaterialApplyEntity
import com.bravedex.management.entity.MateriellEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.ApplyPurchaseContract
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.ApplyPurchasePresenterImpl
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.view.apply.MaterialActivity
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.select.SelectContractActivity
import com.bravedex.management.widget.ApplyMaterialItemView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_purchase_apply.*

import java.util.ArrayList
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

/**
 * 采购申请
 */
class PurchaseApplyActivity : BaseActivity<ApplyPurchaseContract.View, ApplyPurchasePresenterImpl>(), ApplyPurchaseContract.View, View.OnClickListener {

    /**
     * Zero means a new form; any other value is sent back as "id" so the submission targets the
     * loaded form.
     */
    private var formId = 0 //申请单ID
    /**
     * Zero means no project chosen; verificationForm rejects zero only while type_positon is 0.
     */
    private var params_contract = 0  //项目ID
    private var params_task = 0  //任务ID
    private var params_workflow = 0 //审批流ID
    /**
     * Index into R.array.project_types; index 1 clears and hides the project field, and every
     * other index shows it again.
     */
    private var type_positon: Int = 0 //采购类型下标
    private val mImageAndFileListViewHelper = FileViewHelper()
    private val mStepHelper = StepListHelper()
    private val presenterPostFile = FilePostPresenterImpl()
    /**
     * The order always matches the rows' order in contentView, because a row's index here is used
     * as the request code for its material picker.
     */
    var itemViews: MutableList<ApplyMaterialItemView> = ArrayList()
    /**
     * Rebuilt by every verificationForm call as the rows' data joined with '/'.
     */
    private var params_detail = ""//明细
    private var params_cc = "" //抄送人
    private var isScroll = true
    /**
     * Passed to the step helper and sent with the form as "formType".
     */
    private var formType = 19

    override fun todo() {
        setToolbarTitle(getString(R.string.purchaseRequisition))
        initView()
        initOnClick()
    }

    private fun initView() {

        formId = intent.getIntExtra("id", 0)

        // A new form starts with one empty row; in edit mode no row is added here, and the rows
        // arrive later through onShowApplyDetail.
        if (formId == 0) {
            addItemView(null)

        } else {
            presenter.getApplyDetail(formId)
        }

        purchaseType.setRightText("项目")

        initHelper()
    }

    private fun initHelper() {
        val itemCatalog: ItemViewGroup = findViewById(R.id.item_catalog)
        val ItemViewApprovalProcess = findViewById<ItemViewGroup>(R.id.item_approval_process)
        val rvApprovalProcess: RecyclerView = findViewById(R.id.rv_approval_process)
        // The helper is given formType; verificationForm later reads the chosen workflow back, and
        // onActivityResult passes it every result that has data.
        mStepHelper.onAttach(this, formType, itemCatalog, ItemViewApprovalProcess, rvApprovalProcess)

        mImageAndFileListViewHelper.init(common_fileView, this)
    }

    override fun initPresenter(): ApplyPurchasePresenterImpl {
        return ApplyPurchasePresenterImpl()
    }


    private fun initOnClick() {
        tv_project.setOnClickListener(this)
        keepAdding.setOnClickListener(this)
        submit.setOnClickListener(this)
        // The copy picker is matched in onActivityResult by its request code, not by its result
        // code.
        pv_cc.setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter
                        .getInstance()
                        .build("/App/selectUsers2")
                        .navigation(this@PurchaseApplyActivity, IntentConstant.CC_REQUEST_CODE)
            }
        })
        purchaseType.setOnClickListener(this)

    }


    /**
     * 添加 申请物料
     */
    fun addItemView(entity: MaterialApplyEntity.DetailsBean?) {
        val applyItem = ApplyMaterialItemView(this)
        // Only a row created while the list is empty hides its delete button, so in edit mode the
        // first loaded detail row cannot be deleted.
        if (itemViews.size == 0) {
            applyItem.setDeleteIsShow(false)
        }
        contentView.addView(applyItem)
        itemViews.add(applyItem)
        applyItem.setType(ApplyMaterialItemView.ApplyType.INSTOCK)
        applyItem.setData(entity)
        applyItem.setDeleteClickListener(object : ApplyMaterialItemView.DeleteClickListener {
            override fun onDelete() {
                // The row is removed from both the layout and the list, so the later rows shift
                // down one index and their request codes stay equal to their positions.
                contentView.removeView(applyItem)
                itemViews.remove(applyItem)
            }

        })

        applyItem.setSelectMaterialsClickListener(object : ApplyMaterialItemView.SelectMaterialsClickListener {
            override fun onSelectClick() {

                // The index is read at click time, so the third row opens the picker with request
                // code 2 even if rows above it were deleted earlier.
                if (itemViews.contains(applyItem)) {
                    startActivityForResult(Intent(this@PurchaseApplyActivity, MaterialActivity::class.java), itemViews.indexOf(applyItem))
                }

            }

        })
    }

    override fun setLayID(): Int {
        return R.layout.activity_purchase_apply
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.keepAdding -> addItemView(null)
            R.id.submit -> {
                if (verificationForm()) {

                    // The upload starts only after validation passes, and the form is sent only
                    // from next(), so it always carries the returned files string.
                    presenterPostFile.PostFile(mImageAndFileListViewHelper.getPaths(), 26, "", false, object : FilePostContract.PostFileCall {
                        override fun next(files: String) {
                            val params = CommonParams.getInstance()
                                    .add("details", params_detail)
                                    .add("formType", formType)
                                    .add("contract", params_contract)
                                    .add("cc", params_cc)
                                    .add("files", files)
                                    .add("workflow", params_workflow)
                                    .add("id", formId)
                                    .build()
                            presenter.applyPurchase(params)
                        }
                    })
                }
            }

            R.id.tv_project -> startActivityForResult(Intent(this, SelectContractActivity::class.java), 0)
            R.id.purchaseType -> {
                val types = resources.getStringArray(R.array.project_types)

                DialogUtils.getInstance().showSingleSelectionDialog(this, types, type_positon, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        type_positon = i
                        dialogInterface.dismiss()
                        purchaseType.setRightText(types[i])
                        // Picking index 1 resets params_contract to 0 and hides the field, and the
                        // zero is allowed there because the project check applies only to index 0.
                        if (i == 1) {
                            params_contract = 0
                            tv_project.setRightText("")
                            tv_project.visibility = View.GONE
                        } else {
                            tv_project.visibility = View.VISIBLE
                        }

                    }
                })
            }


        }

    }

    private fun verificationForm(): Boolean {

        if (type_positon == 0 && params_contract == 0) {
            showToast(getString(R.string.itemCannotBeEmpty))
            return false
        }

        // Validation also writes params_detail and params_workflow, so it must run before the
        // parameters are built on submit.
        val buffer = StringBuffer()
        for (view in itemViews) {
            if (view.isComplete()) {
                buffer.append(view.data).append('/')
            } else {
                // A single incomplete row stops the whole check, and this method shows no toast
                // for it.
                return false
            }
        }
        // The trailing separator is trimmed, so rows "a" and "b" give "a/b/" and then "a/b"; with
        // no rows the result is empty.
        params_detail = if (buffer.isNotEmpty()) buffer.substring(0, buffer.length - 1).toString() else buffer.toString()

        params_workflow = mStepHelper.getWorkflow()
        // A workflow of 0 means none is selected in the step helper.
        if (params_workflow == 0) {
            ToastUtils.showShort("请选择审批流程")
            return false
        }


        return true
    }

    /**
     * A null entity leaves the form unchanged; each detail becomes a new row, appended after any
     * rows that already exist.
     */
    override fun onShowApplyDetail(entity: MaterialApplyEntity?) {
        if (entity == null) {
            return
        }

        if (entity.details != null) {
            val details = entity.details
            for (detail in details) {
                addItemView(detail)
            }
        }
        params_contract = entity.contract
        tv_project.setRightText(entity.contractName)
        pv_cc.setData(entity.cc)
        // The loaded copy list is turned into the same id string that is later sent as "cc".
        params_cc = DataUtils.getKs(entity.cc)
        isScroll = false
        mImageAndFileListViewHelper.addData(entity.files)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data intent is dropped completely, before even the step helper sees it.
        if (data == null) return

        mStepHelper.registerActivityResult(resultCode, data)

        // The request code for a material pick is the row's index in itemViews, so the bounds
        // check drops results for rows deleted while the picker was open, and it keeps IntentConstant.CC_REQUEST_CODE and 0
        // from being read as rows unless that many rows exist.
        if (resultCode == IntentConstant.CHECK_MATERIEL_RESULTCODE && requestCode < itemViews.size) {
            // The material picker is expected to return a MateriellEntity under "bean"; the cast
            // is not checked.
            val data1 = data.getSerializableExtra("bean") as MateriellEntity
            itemViews[requestCode].setMaterial(data1)
        }

        // A project pick arrives under result code 1402; if "bean" is not a ProjectEntity, the
        // method returns early and skips the copy branch below.
        if (resultCode == 1402) {
            val entity = data.getSerializableExtra("bean") as? ProjectEntity
            if (entity == null) return
            tv_project.setRightText(entity.name + "")
            params_contract = entity.id
            // Only reset when a project is picked; the task value is not sent with the form.
            params_task = 0
        }
        if (requestCode == IntentConstant.CC_REQUEST_CODE) {//选择抄送人
            val selectContacts = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
            if (selectContacts != null) {
                // New recipients are added to those already shown, and params_cc is recomputed
                // from the whole view rather than only the new picks.
                pv_cc.addData(selectContacts)
                params_cc = pv_cc.userIds
            }
        }

    }


    override fun onApplySuccess() {
        showToast(getString(R.string.submittedApplication))
        finish()
        // The refresh event is posted after finish() so that screens which list applications can
        // reload.
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_APPLYS))
    }


}
