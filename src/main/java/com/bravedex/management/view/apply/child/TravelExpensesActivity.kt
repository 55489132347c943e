/*
 * Drives a form for applying for travel expense reimbursement, either new or loaded from an
 * existing id, and collects expense rows, a project, a task, carbon-copy users, attachments and an
 * approval workflow. Expense types arrive from the presenter into parallel name and code arrays,
 * which each row's subject picker reads. Picker screens report back through onActivityResult,
 * which stores their ids in the params_ fields. On submit, verification joins the rows into
 * details and checks the workflow. Attachments are then uploaded through filePresenter, and only
 * its callback builds the request for presenter.applyExpense.
 */
package com.bravedex.management.view.apply.child

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.entity.ExpenseApplyEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.TravelExpensesContract
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.mvp.presenter.TravelExpensesPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.project.CommonSelectActivity
import com.bravedex.management.view.select.SelectContractActivity
import com.bravedex.management.widget.CommonEditFileView
import com.bravedex.management.widget.ExpenseOneView
import com.bravedex.management.common.bean.UserEntity
import com.norbemex.baselibrary.bean.CheckKvBean
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

/**
 * 差旅费申请
 */
class TravelExpensesActivity : BaseActivity<TravelExpensesContract.View, TravelExpensesPresenterImpl>(), View.OnClickListener, TravelExpensesContract.View ,FilePostContract.View{
    /**
     * Id of the chosen project; 0 means none is chosen yet, and the task picker refuses to open
     * while it stays 0.
     */
    private var params_contract: Int = 0
    /**
     * Id of the chosen task, sent as-is on submit and 0 if no task was picked.
     */
    private var params_task: Int = 0
    /**
     * Workflow id; verification rejects the form while this is 0, and it comes from the step
     * helper for new forms or from the loaded detail when editing.
     */
    private var params_workflow: Int = 0
    /**
     * Carbon-copy user ids as produced by PersonView.userIds or DataUtils.getKs, sent unchanged as
     * the cc parameter.
     */
    private var params_cc: String = ""
    private var isScroll: Boolean = true
    /**
     * Expense type names, filled in onExpensesType and indexed in step with mCodes; while null, a
     * row's subject picker does nothing.
     */
    private var mNames: Array<String?>? = null
    /**
     * Expense type codes at the same index as their name in mNames.
     */
    private var mCodes: Array<String?>? = null
    /**
     * Expense rows in the order they were added to the itemContent layout; verification walks this
     * list, not the layout.
     */
    var itemViews = ArrayList<ExpenseOneView>()
    var list: ArrayList<CheckKvBean>? = ArrayList()
    var alertOthers: MutableList<DepartmentManagersEntity> = ArrayList()
    /**
     * 0 means a new form; any other value is the id of an existing form, which is loaded and sent
     * back as id on submit.
     */
    private var formId: Int = 0
    /**
     * Form type handed to the step helper so it offers the matching approval processes.
     */
    private var formType = 3
    /**
     * Rows joined with "/", rebuilt by each verification run just before upload.
     */
    private var details: String = ""
    private val filePresenter = FilePostPresenterImpl(this)
    private val mStepHelper = StepListHelper()
    private val mImageAndFileListViewHelper = FileViewHelper()

    override fun setLayID(): Int {
        return R.layout.activity_travel_expenses
    }

    override fun initPresenter(): TravelExpensesPresenterImpl {
        return TravelExpensesPresenterImpl()
    }

    /**
     * Expense types are requested first so that the subject picker can work once they arrive;
     * initView then decides between a blank form and loading an existing one.
     */
    override fun todo() {
        initActionBar()
        presenter.getExpensesType()
        initView()
        initClickListener()
    }

    private fun initActionBar() {
        setToolbarTitle(getString(R.string.reimbursementApply))
    }

    private fun initView() {
        // A missing extra falls back to 0, which opens the form as a new application.
        formId = intent.getIntExtra("id", 0)
        if (formId == 0) {//默认添加一项
            addItemView(null)
        } else {
            // When editing, the approval process row is made read-only, because the workflow comes
            // from the loaded detail rather than the picker.
            findViewById<ItemViewGroup>(R.id.item_approval_process).setHintText("")
            findViewById<ItemViewGroup>(R.id.item_approval_process).setShowRightImg(false)
            findViewById<ItemViewGroup>(R.id.item_approval_process).isEnabled = false
            presenter.getApplyDetail(formId)
        }
        initHelper()
    }

    private fun initHelper() {
        // 初始化文件选择
        mImageAndFileListViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)

        // 审批流程
        mStepHelper.onAttach(this, formType, findViewById(R.id.item_catalog), findViewById(R.id.item_approval_process), findViewById(R.id.rv_approval_process))
    }

    private fun initClickListener() {
        findViewById<TextView>(R.id.keepAdding).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.tv_project).setOnClickListener(this)
        findViewById<android.widget.Button>(R.id.submit).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.task).setOnClickListener(this)
        findViewById<PersonView>(R.id.pv_cc).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                // The chosen users come back in onActivityResult under CC_REQUEST_CODE.
                ARouter.getInstance().build("/App/selectUsers2")
                        .navigation(this@TravelExpensesActivity, IntentConstant.CC_REQUEST_CODE)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.keepAdding -> {//新增一条
                addItemView(null)
            }
            R.id.tv_project -> {//选择项目
                startActivityForResult(Intent(this, SelectContractActivity::class.java), 1401)
            }
            R.id.task -> {//选择任务
                if (params_contract != 0) {
                    val intent = Intent(this, CommonSelectActivity::class.java)
                    intent.putExtra("contract", params_contract)
                    // The fixed pronode and type extras are passed to the generic selection screen
                    // as they stand; the chosen task returns under GET_TASK_RESULTCODE.
                    intent.putExtra("pronode", -1)
                    intent.putExtra("type", 2)
                    startActivityForResult(intent, 0)
                } else {
                    ToastUtils.showShort("请先选择项目")
                }
            }
            R.id.submit -> {//提交
                if (verification()) {
                    // Attachments are uploaded before the form is sent; the form request is built
                    // only inside next, using the files string returned by the upload.
                    filePresenter.PostFile(mImageAndFileListViewHelper.getPaths(),6,"",false, object :FilePostContract.PostFileCall {
                        override fun next(files: String) {
                            val params = CommonParams.getInstance()
                                    .add("contract", params_contract)
                                    .add("task", params_task)
                                    .add("files", files)
                                    .add("details", details)
                                    .add("workflow", params_workflow)
                                    .add("id", formId)
                                    .add("cc", params_cc)
                                    .build()
                            presenter.applyExpense(params)
                        }

                    })
                }
            }
        }
    }

    /**
     * Returns false and shows a toast on the first incomplete row or a missing workflow; as a side
     * effect it rebuilds details and, for new forms, params_workflow.
     */
    private fun verification(): Boolean {
        val stringBuffer = StringBuffer()
        if (itemViews.size > 0) {
            for (item in itemViews) {
                if (!item.isComplete()) {
                    ToastUtils.showShort(getString(R.string.pleaseCompleteTheFullReimbursementDetails))
                    return false
                }
                // Every row adds a trailing slash, so rows "a" and "b" give "a/b/" here.
                stringBuffer.append(item.getData()).append("/")
            }
        }

        // Drops the last character, so "a/b/" becomes "a/b"; with no rows the buffer is empty and
        // details becomes "".
        details = if (stringBuffer.isNotEmpty()) stringBuffer.substring(0, stringBuffer.length - 1) else stringBuffer.toString()

        if (formId == 0) {
            // Only new forms read the helper's selection; an edited form keeps the workflow set in
            // onShowApplyDetail.
            params_workflow = mStepHelper.getWorkflow()
        }

        if (params_workflow == 0) {
            ToastUtils.showShort("请选择审批流程")
            return false
        }

        return true
    }

    /**
     * A null list leaves both arrays untouched, so the subject picker stays inactive until a list
     * arrives.
     */
    override fun onExpensesType(list: List<CheckKvBean>?) {
        list?.let {
            mNames = arrayOfNulls(it.size)
            mCodes = arrayOfNulls(it.size)
            for (i in it.indices) {
                val bean = it[i]
                mCodes!![i] = bean.id//代码
                mNames!![i] = bean.name//名称
            }
        }
    }

    /**
     * A refresh event is posted so that screens listing applications reload after this one closes.
     */
    override fun onApplyExpenseSuccess() {
        showToast(R.string.submit_successfully)
        finish()
        EventBusUtils.post(EventMessage(EventCode.REFRESH_APPLYS))
    }

    /**
     * 添加一项详情
     */
    private fun addItemView(entity: ExpenseApplyEntity?) {
        // Shows the row for entity, or an empty row when entity is null.
        val view = ExpenseOneView(this)

        // The size is checked before this row is added, so only a row added to an empty list shows
        // no delete button.
        if (itemViews.size == 0) {
            view.setDeleteIsShow(false)
        }

        view.setData(entity)
        view.setDeleteClickListener(object : ExpenseOneView.DeleteClickListener {
            override fun onDelete() {
                DialogUtils.getInstance().showWarningDialog(this@TravelExpensesActivity,
                        getString(R.string.point),
                        getString(R.string.are_you_sure_to_delete),
                        object : DialogUtils.DialogInterface {
                            override fun onConfirm() {
                                // Runs only after confirmation, and removes the row from both the
                                // layout and itemViews so that verification no longer sees it.
                                findViewById<LinearLayout>(R.id.itemContent).removeView(view)
                                itemViews.remove(view)
                            }

                            override fun onCancel() {
                            }
                        })
            }
        })

        view.setOnSubjectClickListener(object : ExpenseOneView.SubjectClickListener {
            override fun onSubjectClick(group: ItemViewGroup) {
                if (mNames == null || mCodes == null) {
                    return
                }

                // The dialog starts on index 0; choosing index which shows mNames[which] on the
                // row and stores mCodes[which] as its subject.
                DialogUtils.getInstance()
                        .showSingleSelectionDialog(this@TravelExpensesActivity, mNames, 0, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                group.setRightText(mNames!![which])
                                view.setSubject(mCodes!![which])
                                dialog.dismiss()
                            }
                        })

            }
        })

        itemViews.add(view)
        findViewById<LinearLayout>(R.id.itemContent).addView(view)
    }

    override fun onShowApplyDetail(entity: ExpenseApplyEntity?) {
        if (entity == null)
            return

        // Adds one row per saved detail in saved order; initView adds no blank row when editing,
        // so the first detail row has no delete button.
        entity.details?.map { detail ->
            run {
                addItemView(detail)
            }
        }

        findViewById<ItemViewGroup>(R.id.tv_project).setRightText("" + entity.contractName)
        params_contract = entity.contract
        params_task = entity.task
        findViewById<ItemViewGroup>(R.id.task).setRightText(entity.taskName)
        findViewById<PersonView>(R.id.pv_cc).setData(entity.cc)
        params_cc = DataUtils.getKs(entity.cc)

        // The task row is shown only when the loaded form already has a project, matching how
        // picking a project reveals it.
        if (params_contract > 0){
            findViewById<ItemViewGroup>(R.id.task).visibility = View.VISIBLE
        }

        isScroll = false
        mImageAndFileListViewHelper.addData(entity.files)
        // The loaded form's steps are shown in the step helper, and its workflow is stored for
        // submit.
        mStepHelper.setNewInstance(entity!!.steps,false)
        params_workflow = entity.workflow
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored entirely, including by the step helper.
        if (data == null) {
            return
        }

        // The project picker is started with request code 1401, and only result code 1402 carries
        // a project under "bean".
        if (requestCode == 1401 && resultCode == 1402) {
            val entity = data.getSerializableExtra("bean") as? ProjectEntity
            // A missing project returns at once, so the task, cc and step helper branches below do
            // not see this result.
            if (entity == null) {
                return
            }
            findViewById<ItemViewGroup>(R.id.tv_project).setRightText("" + entity.name)
            params_contract = entity.id
            // Picking a project reveals the task row, which the task picker needs since it
            // requires params_contract.
            findViewById<ItemViewGroup>(R.id.task).visibility = View.VISIBLE

        }
        // A task result is recognised by result code IntentConstant.GET_TASK_RESULTCODE alone, whatever the request code was.
        if (resultCode == IntentConstant.GET_TASK_RESULTCODE) {
            val entity = data.getSerializableExtra("Task") as? TaskEntity
            if (entity == null) {
                return
            }
            findViewById<ItemViewGroup>(R.id.task).setRightText(entity?.name)
            params_task = entity.id
        }
        if (requestCode == IntentConstant.CC_REQUEST_CODE) {
            val contacts = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
            if (contacts == null) {
                return
            }
            findViewById<PersonView>(R.id.pv_cc).addData(contacts)
            // Ids are read back from the view after adding, so they cover every user it now shows,
            // not just this batch.
            params_cc = findViewById<PersonView>(R.id.pv_cc).userIds
        }

        // Results that were not handled and did not return early above are also passed to the step
        // helper, which uses them to pick the approval process.
        mStepHelper.registerActivityResult(resultCode, data)
    }
}
