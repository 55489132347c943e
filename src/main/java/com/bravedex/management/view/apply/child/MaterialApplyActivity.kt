/*
 * Activity that creates a new material requisition or edits an existing one. Each requisition row
 * is an ApplyMaterialItemView kept in itemViews and in contentView. The project, task, material
 * and copy-to picks come back from other activities through onActivityResult and are stored in the
 * params_ fields. On submit, verificationForm merges the rows into a detail string and reads the
 * workflow from StepListHelper. FilePostPresenterImpl then uploads the attachments, and its
 * callback sends the form through the presenter; onApplySuccess closes the screen and broadcasts a
 * refresh event.
 */
package com.bravedex.management.view.apply.child

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.adpter.ReviewProcess2Adapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.entity.MaterialApplyEntity
import com.bravedex.management.entity.MateriellEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.ApplyMaterialContract
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.ApplyMaterialPresenterImpl
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.view.apply.MaterialActivity
import com.bravedex.management.view.project.CommonSelectActivity
import com.bravedex.management.view.select.SelectContractActivity
import com.bravedex.management.widget.ApplyMaterialItemView
import com.bravedex.management.common.bean.UserEntity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_material_apply.*
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

class MaterialApplyActivity : BaseActivity<ApplyMaterialContract.View, ApplyMaterialPresenterImpl>(), ApplyMaterialContract.View, View.OnClickListener {
    override fun initPresenter(): ApplyMaterialPresenterImpl {
        return ApplyMaterialPresenterImpl()
    }

    private var formId: Int = 0
    /**
     * Sets up the screen in a fixed order: title, then rows and helpers, then click listeners.
     */
    override fun todo() {
        setToolbarTitle("物料申请")

        initView()

        initOnClick()
    }

    private fun initView() {
        // An "id" extra of 0 means a new form, which starts with one empty row. Any other value
        // asks the presenter for the saved form, whose rows arrive later in onShowApplyDetail.
        formId = intent.getIntExtra("id", 0)
        if (formId == 0) {
            addItemView(null)
        }else{
            presenter.getApplyDetail(formId)
        }
        initHelper()
    }

    private fun initHelper() {

        mImageAndFileListViewHelper.init(common_fileView, this)
        // formType is already 4 here because it is set where the field is declared.
        mStepHelper.onAttach(this, formType, item_catalog, item_approval_process, rv_approval_process)


    }

    private fun initOnClick() {
        tv_project.setOnClickListener(this)
        task.setOnClickListener(this)
        keepAdding.setOnClickListener(this)
        submit.setOnClickListener(this)
        pv_cc.setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                // The picked contacts come back with requestCode CC_REQUEST_CODE and are handled
                // in onActivityResult.
                ARouter.getInstance().build("/App/selectUsers2").navigation(this@MaterialApplyActivity, IntentConstant.CC_REQUEST_CODE)
            }
        })
    }


    /**
     * Appends a row, pre-filled from entity when editing. A row's position in itemViews is used as
     * its requestCode when it opens the material picker, and onActivityResult uses that code to
     * find the row again.
     */
    fun addItemView(entity: MaterialApplyEntity.DetailsBean?) {
        var applyItem = ApplyMaterialItemView(this@MaterialApplyActivity)
        // Only a row created while the list is empty has its delete button hidden, so the first
        // row cannot be removed.
        if (itemViews.size == 0) {
            applyItem.setDeleteIsShow(false)
        }
        contentView.addView(applyItem)
        itemViews.add(applyItem)
        applyItem.setType(ApplyMaterialItemView.ApplyType.OUTSTOCK)
        applyItem.setData(entity)
        applyItem.setDeleteClickListener {
            // The row is removed from the layout and from itemViews together, so later
            // requestCodes and verificationForm only cover rows still on screen.
            contentView.removeView(applyItem)
            itemViews.remove(applyItem)
        }

        applyItem.setSelectMaterialsClickListener {
            // Skips clicks from a row that has already been deleted.
            if (itemViews.contains(applyItem)) {
                //选择物料
                startActivityForResult(Intent(this@MaterialApplyActivity, MaterialActivity::class.java), itemViews.indexOf(applyItem))
            }
        }
    }


    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // Both pickers use request code 0, which is also the first row's index; the results
            // are told apart by resultCode (1402, IntentConstant.GET_TASK_RESULTCODE, IntentConstant.CHECK_MATERIEL_RESULTCODE), not by requestCode.
            R.id.tv_project -> startActivityForResult(Intent(this, SelectContractActivity::class.java), 0)
            R.id.keepAdding -> addItemView(null)
            R.id.task -> {
                // params_contract of 0 means no project is chosen yet. The task picker is limited
                // to the chosen contract.
                if (params_contract != 0) {
                    var intent = Intent(this@MaterialApplyActivity, CommonSelectActivity::class.java)
                    intent.putExtra("contract", params_contract)
                    intent.putExtra("pronode", -1)
                    intent.putExtra("type", 2)
                    startActivityForResult(intent, 0)
                } else {
                    ToastUtils.showShort("请先选择项目")
                }
            }
            R.id.submit -> {
                // verificationForm also fills params_detail and params_workflow, which the submit
                // call below reads.
                if (verificationForm()) {
                    if (params_contract == 0) {
                        showToast("请选择项目")
                        return;
                    }
                    // Attachments are uploaded first. The form is only submitted from next(),
                    // using the uploaded files string.
                    presenterPostFile.PostFile(mImageAndFileListViewHelper.paths, 23, "", false, object : FilePostContract.PostFileCall {
                        override fun next(files: String) {
                            presenter.applyMaterial(CommonParams.getInstance()
                                    .add("details", params_detail)
                                    .add("formType", formType)
                                    .add("contract", params_contract)
                                    .add("task", params_task)
                                    .add("cc", params_cc)
                                    .add("files", files)
                                    .add("workflow", params_workflow)
                                    .add("id", formId)
                                    .build())
                        }
                    })
                }
            }
        }
    }

    /**
     * detail      领用详情,详情规则 [id,num/id,num] id:物料id num:数量
     * formType    表单类型
     * contract    项目id
     * task        任务id
     * cc          抄送人
     * files       附件
     * workflow    审批流程id
     */
    private fun verificationForm(): Boolean {
        // Rows for the same material id are summed. For example, rows "5,2", "5,3" and "7,1" give
        // {5=5, 7=1}, which becomes "5,5/7,1". The map keeps insertion order.
        var p = mutableMapOf<Int, Int>()
        for (itemView in itemViews) {
            // Any incomplete row stops validation and returns false without showing a toast.
            if (!itemView.isComplete) {
                return false
            } else {
                var data = itemView.data
                p = transform(p, data)
            }
        }
        var builder = StringBuffer()
        p.forEach { entry ->
            builder.append(entry.key).append(",").append(entry.value).append("/")
        }
        // Drops the trailing "/". With no valid rows, params_detail becomes an empty string.
        params_detail = if (builder.isNotEmpty()) {
            builder.substring(0, builder.length - 1).toString()
        } else {
            builder.toString()
        }
        params_workflow = mStepHelper.getWorkflow()
        // A workflow of 0 means no approval process has been chosen.
        if (params_workflow == 0) {
            ToastUtils.showShort("请选择审批流程")
            return false
        }
        return true
    }

    private var params_detail = ""//详情
    private var params_cc = ""//抄送
    private var params_workflow = 0//审批流程

    /**
     * Adds one row's "id,num" string into result and returns the same map. Input is ignored if it
     * does not have exactly two parts, if the id is not an integer, or if the id is 0. A quantity
     * that is not an integer is skipped, but the id is kept.
     */
    fun transform(result: MutableMap<Int, Int>, data: String): MutableMap<Int, Int> {
        val split = data.split(",")
        if (split.size != 2) {
            return result
        } else {
            if (!StringConvert.isInt(split[0])) {
                return result
            }
            var key = split[0].toInt()
            if (key == 0) {
                return result
            }

            if (StringConvert.isInt(split[1])) {
                var value = result[key] ?: 0
                result[key] = (value + split[1].toInt())
            }
        }
        return result
    }

    /**
     * The order matches the row views in contentView and the requestCodes given to the material
     * picker.
     */
    var itemViews: MutableList<ApplyMaterialItemView> = arrayListOf()
    private var isScroll = true

    private var params_contract = 0
    private var params_task = 0
    /**
     * A null entity is ignored. Saved rows are appended in order, and the copy-to ids are built
     * from entity.cc by DataUtils.getKs.
     */
    override fun onShowApplyDetail(entity: MaterialApplyEntity?) {
        if (entity == null) {
            return
        }
        if (entity.details != null) {
            for (bean in entity.details) {
                addItemView(bean)
            }
        }
        params_contract = entity.contract
        params_task = entity.task
        tv_project.setRightText(entity.contractName)
        task.setRightText(entity.taskName)
        pv_cc.setData(entity.cc)

        var ks = DataUtils.getKs(entity.cc)
        params_cc = ks
        isScroll = false
        // Loads the saved approval steps into the step helper.
        mStepHelper.setNewInstance(entity.steps, false)

        mImageAndFileListViewHelper.addData(entity.files)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // Every result with data goes to the step helper first, before the checks below.
        mStepHelper.registerActivityResult(resultCode, data)
        if (resultCode == IntentConstant.CHECK_MATERIEL_RESULTCODE) {
            // Here requestCode is the row index. The bounds check skips a code that no longer maps
            // to a row.
            if (requestCode < itemViews.size) {
                val serializableExtra = data.getSerializableExtra("bean")
                // If the extra is not a MateriellEntity, the method returns early and skips the
                // remaining checks.
                var entity: MateriellEntity = (serializableExtra as? MateriellEntity) ?: return
                itemViews[requestCode].setMaterial(entity)
            }
        }
        if (resultCode == 1402) {//合同
            val serializableExtra = data.getSerializableExtra("bean")
            var entity: ProjectEntity = (serializableExtra as? ProjectEntity) ?: return
            tv_project.setRightText("" + entity.name)
            params_contract = entity.id
            // The old task is cleared because tasks are picked within the previous contract.
            task.setRightText("")
            params_task = 0
        }
        if (resultCode == IntentConstant.GET_TASK_RESULTCODE) {//任务
            val serializableExtra = data.getSerializableExtra("Task")
            var entity: TaskEntity = (serializableExtra as? TaskEntity) ?: return
            task.setRightText(entity.name)
            params_task = entity.id
        }
        // Contacts are matched by requestCode IntentConstant.CC_REQUEST_CODE from the ARouter call, not by resultCode.
        if (requestCode == IntentConstant.CC_REQUEST_CODE) {
            val selectedContacts = data.getSerializableExtra("contacts")
            // A missing or mistyped extra gives null and is ignored. The new contacts are added to
            // pv_cc, and params_cc is rebuilt from all of the view's user ids.
            val members = selectedContacts as? MutableList<UserEntity>
            if (members != null) {
                pv_cc.addData(members)
                params_cc = pv_cc.userIds
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_material_apply
    }

    var alertOthers: MutableList<DepartmentManagersEntity> = arrayListOf()
    private var stpsAdapter = ReviewProcess2Adapter(arrayListOf())
    private var mStepHelper = StepListHelper()
    private var mImageAndFileListViewHelper = FileViewHelper()

    private var presenterPostFile = FilePostPresenterImpl()
    /**
     * Sent to the step helper and as "formType" on submit.
     */
    private var formType = 4

    /**
     * The activity finishes, and the posted REFRESH_APPLYS event lets listeners reload their
     * lists.
     */
    override fun onApplySuccess() {
        showToast(getString(R.string.submittedApplication))
        finish()
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_APPLYS))
    }

}
