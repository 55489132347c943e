/*
 * Builds, checks and submits one of several routine approval forms, choosing which rows to show
 * from an integer form type passed in the intent. initView reads the "type" and "id" extras and
 * shapes the layout for that type. When the id is positive it asks the presenter for the saved
 * form, and onShowRoutineApplyDetail fills the views and the params_ fields from it. Pickers (time
 * dialogs, the type dialog, and the project, task and contact screens answered in
 * onActivityResult) write into those params_ fields as the user edits. On submit, verificationForm
 * copies the text rows into the same fields and checks them; attachments are uploaded first, and
 * the resulting files string is sent with every field through presenter.newRoutineApp.
 */
package com.bravedex.management.view.apply.child

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.DepartmentManagersEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.RoutineAppEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.helper.view.StepListHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.NewRoutineAppContract
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.mvp.presenter.NewRoutineAppPresenterImpl
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.utils.ValidateUtil
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.project.CommonSelectActivity
import com.bravedex.management.view.select.SelectContractActivity
import com.bravedex.management.common.bean.UserEntity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.tencent.qcloud.main.utils.TimeUtil
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

/**
 * Serves as the MVP view for the routine-form presenter and as the single click listener for the
 * picker rows and the submit button; a second presenter for attachment upload is held directly as
 * a field instead of coming from initPresenter.
 */
class RoutineAppCommonActivity : BaseActivity<NewRoutineAppContract.View, NewRoutineAppPresenterImpl>(), NewRoutineAppContract.View, View.OnClickListener {

    /**
     * Holds the picked images and files: its paths are uploaded on submit, and the files of a
     * loaded form are added to it when editing.
     */
    private val mImageAndFileListViewHelper = FileViewHelper()
    /**
     * Used only in the submit branch, where it uploads the attachments before the form itself is
     * sent.
     */
    private val presenterPostFile = FilePostPresenterImpl()
    /**
     * Drives the approval-step list: it supplies the workflow id for new forms, receives every
     * non-null activity result, and is loaded with the saved steps when an existing form is shown.
     */
    private val mStepHelper = StepListHelper()

    override fun initPresenter(): NewRoutineAppPresenterImpl {
        return NewRoutineAppPresenterImpl()
    }

    var alertOthers: List<DepartmentManagersEntity> = ArrayList()//告知人员

    /**
     * The generic title set first is replaced inside initView once the form type is known.
     */
    override fun todo() {
        setToolbarTitle("申请")
        initView()
        initOnClick()
    }

    override fun setLayID(): Int {
        return R.layout.activity_routine_app_common
    }


    /**
     * formType falls back to -1 when the extra is missing; formId falls back to 0, which the rest
     * of the class treats as a new form.
     */
    private fun initView() {
        formType = intent.getIntExtra("type", -1)
        formId = intent.getIntExtra("id", 0)
        // Runs after formType is read, so the step helper is attached with the real form type
        // rather than the -1 default.
        initHelper()

        // Only an existing form (positive id) is fetched; its data comes back through
        // onShowRoutineApplyDetail and fills the same rows that are set up below.
        if (formId > 0) {
            presenter.getRoutineApplyDetail(formId)
        }
        setToolbarTitle(XConstant.APPROVAL_FORMTYPE_TITLE[formType])
        // Each branch makes visible only the rows that its type uses and retitles the shared rows;
        // rows not named in a branch keep their layout visibility, and types with no branch get no
        // extra rows.
        when (formType) {
            6 -> {  //加班
                findViewById<ItemViewGroup>(R.id.tv_project).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.task).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.duration).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.duration).setTitle("加班时长")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("加班事由")
            }
            9 -> {  //请假
                findViewById<ItemViewGroup>(R.id.xtype).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.duration).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.duration).setTitle("请假时长")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("请假事由")
                // leaveItems supplies the choices for the xtype dialog; the chosen position plus
                // one is stored in params_xtype.
                leaveItems = resources.getStringArray(R.array.leaveType)
            }
            10 -> { //外出
                findViewById<ItemViewGroup>(R.id.xname).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.duration).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.duration).setTitle("外出时长")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("外出事由")
            }
            12 -> { //证书
                // Certificate types reuse leaveItems and params_xtype, so the same xtype dialog
                // and detail mapping serve both leave type and certificate type.
                leaveItems = resources.getStringArray(R.array.CertificateType)
                findViewById<ItemViewGroup>(R.id.xname).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.xname).setTitle("证书名称")
                findViewById<ItemViewGroup>(R.id.xtype).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.xtype).setTitle("证件类型")
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).setTitle("借用日期")
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).setTitle("归还日期")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("借用事由")
            }
            13 -> {    //印章
                findViewById<ItemViewGroup>(R.id.xname).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.xname).setTitle("印章名称")
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).setTitle("借用日期")
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).setTitle("归还日期")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("用章事由")
            }
            14 -> { //离职
                findViewById<ItemViewGroup>(R.id.xname).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.xname).setTitle("职位名称")
                findViewById<ItemViewGroup>(R.id.handover).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).setTitle("入职日期")
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).setTitle("离职日期")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("离职原因")
                findViewById<EditText>(R.id.content).hint = "请输入离职原因"
                // error_content replaces the default message that verificationForm shows when the
                // reason text is empty.
                error_content = "请输入离职原因"
            }
            15 -> { //转正
                findViewById<ItemViewGroup>(R.id.xname).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.xname).setTitle("职位名称")
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).setTitle("入职日期")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("自我评价")
                findViewById<ItemViewGroup>(R.id.content_title).setRequired(false)
                findViewById<EditText>(R.id.content).hint = "请输入自我评价"
                error_content = "请输入自我评价"
            }
            16 -> { //付款
                findViewById<ItemViewGroup>(R.id.tv_project).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.bank).visibility = View.VISIBLE
                // Bank, payee and account are shown as optional here, and the type 16 checks in
                // verificationForm look only at the amount and the start date.
                findViewById<ItemViewGroup>(R.id.bank).setRequired(false)
                findViewById<ItemViewGroup>(R.id.payee).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.payee).setRequired(false)
                findViewById<ItemViewGroup>(R.id.bankAccount).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.bankAccount).setRequired(false)
                findViewById<ItemViewGroup>(R.id.amount).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).setTitle("付款日期")
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("付款事由")
            }
            17 -> { //借款
                findViewById<ItemViewGroup>(R.id.amount).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.amount).setTitle("借款金额")
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).setTitle("借款日期")
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).setTitle("归还日期")
            }
            18 -> { //押金退还
                findViewById<ItemViewGroup>(R.id.tv_project).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.amount).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.amount).setTitle("押金金额")
                findViewById<ItemViewGroup>(R.id.startTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.startTime).setTitle("押款日期")
                findViewById<ItemViewGroup>(R.id.endTime).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.endTime).setTitle("退还日期")
                findViewById<ItemViewGroup>(R.id.bank).visibility = View.VISIBLE
                // For deposit refunds the payee row holds the depositing unit, and
                // verificationForm requires bank, payee, account, contactor and telephone for this
                // type.
                findViewById<ItemViewGroup>(R.id.payee).setTitle("押款单位")
                findViewById<ItemViewGroup>(R.id.payee).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.bankAccount).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.contactor).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.telephone).visibility = View.VISIBLE
                findViewById<ItemViewGroup>(R.id.content_title).setTitle("退款条件")
                findViewById<EditText>(R.id.content).hint = "请输入退款条件"
                error_content = "请输入退款条件"
            }
        }

    }


    /**
     * Binds the attachment view to its container, and hands the step helper the catalog row, the
     * process row and the step list it manages.
     */
    private fun initHelper() {
        mImageAndFileListViewHelper.init(findViewById(R.id.common_fileView), this)
        mStepHelper.onAttach(this, formType, findViewById(R.id.item_catalog), findViewById(R.id.item_approval_process), findViewById(R.id.rv_approval_process))
    }

    /****
     * 初始化点击事件
     */
    fun initOnClick() {
        // Listeners are set only on rows that open a picker or submit; plain text rows such as
        // xname, amount and bank are read directly in verificationForm.
        findViewById<ItemViewGroup>(R.id.tv_project).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.task).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.xtype).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.startTime).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.endTime).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)

        // The add button opens the user picker; the chosen users come back in onActivityResult and
        // are appended to this view.
        findViewById<PersonView>(R.id.pv_cc).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                // Request code IntentConstant.CC_REQUEST_CODE must match the branch in onActivityResult that reads the
                // selected contacts.
                ARouter.getInstance().build("/App/selectUsers2").navigation(
                        this@RoutineAppCommonActivity,
                    IntentConstant.CC_REQUEST_CODE
                )
            }
        })

    }

    /**
     * Picker-driven values (workflow, task, contract, xtype, cc) are set when chosen or loaded.
     * Text-driven values are overwritten from the views at the start of every verificationForm.
     * All of them are sent on submit, whatever the form type.
     */
    private var params_workflow: Int = 0//流程id
    private var params_task: Int = 0//任务id
    /**
     * 0 means no project has been chosen; the task row refuses to open until this is set.
     */
    private var params_contract: Int = 0//项目id
    private var params_bgn: String = ""//开始时间
    private var params_due: String = ""//结束时间
    private var params_xname: String = ""//名称
    private var params_detail: String = ""//明细
    private var params_cc: String = ""//抄送可见人员
    private var params_amount: Double = 0.0//金额
    /**
     * A 1-based index into leaveItems, with 0 meaning none chosen; for example, picking the third
     * entry (which = 2) stores 3.
     */
    private var params_xtype: Int = 0//请假类型
    private var params_payee = ""//收款人
    private var params_bank = ""//银行
    private var params_account = ""//账户
    private var params_contactor = ""  //联系人
    private var params_telephone = "" //联系人电话
    private var params_handover = "" //交接人员

    private var error_content = "请输入事由" //默认报错事由
    private var isScroll = true

    /**
     * Copies every text row into its params_ field, including rows hidden for this type, so hidden
     * rows contribute their empty or loaded text. It then runs the per-type checks, stopping at
     * the first failure with a toast, and finally applies the shared checks on detail and
     * workflow.
     */
    private fun verificationForm(): Boolean {//校验表单数据
        params_xname = findViewById<ItemViewGroup>(R.id.xname).text
        params_bgn = findViewById<ItemViewGroup>(R.id.startTime).text
        params_due = findViewById<ItemViewGroup>(R.id.endTime).text
        params_payee = findViewById<ItemViewGroup>(R.id.payee).text
        params_bank = findViewById<ItemViewGroup>(R.id.bank).text
        params_account = findViewById<ItemViewGroup>(R.id.bankAccount).text
        params_contactor = findViewById<ItemViewGroup>(R.id.contactor).text
        params_telephone = findViewById<ItemViewGroup>(R.id.telephone).text
        params_detail = findViewById<EditText>(R.id.content).text.toString()
        // Only new forms take the workflow from the step helper; an edited form keeps the workflow
        // loaded from its detail.
        if (formId == 0)
            params_workflow = mStepHelper.getWorkflow()
        when (formType) {
            6 -> { //加班
                if (isEmpty(params_bgn)) {
                    showToast("请选择开始时间")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("请选择结束时间")
                    return false
                }
                // A true result from DateUtil.compare is treated as the end coming before the
                // start, and the form is rejected.
                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {
                    showToast(getString(R.string.endTimeCannotBeLessThanStartTime))
                    return false
                }
            }
            9 -> { //请假
                // 0 is the value params_xtype holds until a leave type is picked or loaded.
                if (params_xtype == 0) {
                    showToast("请选择请假类型")
                    return false
                }
                if (isEmpty(params_bgn)) {
                    showToast("开始时间不能为空")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("结束时间不能为空")
                    return false
                }

                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {
                    showToast(getString(R.string.endTimeCannotBeLessThanStartTime))
                    return false
                }
            }
            10 -> { //外出
                if (isEmpty(params_xname)) {
                    showToast("外出地点不能为空")
                    return false
                }
                if (isEmpty(params_bgn)) {
                    showToast("开始时间不能为空")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("结束时间不能为空")
                    return false
                }
                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {
                    showToast(getString(R.string.endTimeCannotBeLessThanStartTime))
                    return false
                }
            }
            12 -> { //证书
                if (isEmpty(params_xname)) {
                    showToast("证书名称不能为空")
                    return false
                }
                if (isEmpty(params_bgn)) {
                    showToast("借用日期不能为空")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("归还时间不能为空")
                    return false
                }
                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {  //日期校验
                    showToast("归还时间不能早于借用日期")
                    return false
                }
            }
            13 -> { //印章
                if (isEmpty(params_xname)) {
                    showToast("印章名称不能为空")
                    return false
                }
                if (isEmpty(params_bgn)) {
                    showToast("借用日期不能为空")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("归还时间不能为空")
                    return false
                }
                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {  //日期校验
                    showToast("归还时间不能早于借用日期")
                    return false
                }
            }
            14 -> { //离职
                if (isEmpty(params_xname)) {
                    showToast("职位不能为空")
                    return false
                }
                if (isEmpty(params_bgn)) {
                    showToast("入职日期不能为空")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("离职日期不能为空")
                    return false
                }
                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {  //日期校验
                    showToast("离职时间不能早于入职日期")
                    return false
                }
                // The handover row is read only for this type, so for other types params_handover
                // keeps its loaded value or "".
                params_handover = findViewById<ItemViewGroup>(R.id.handover).text
                if (isEmpty(params_handover)) {
                    showToast("交接人员不能为空")
                    return false
                }
            }

            15 -> { //转正
                if (isEmpty(params_xname)) {
                    showToast("职位不能为空")
                    return false
                }
                if (isEmpty(params_bgn)) {
                    showToast("入职日期不能为空")
                    return false
                }
            }

            16 -> { //付款
                // The text is checked with isMoney before StringConvert.d converts it; for types
                // without an amount check, params_amount keeps its loaded value or 0.0.
                if (!ValidateUtil.isMoney(findViewById<ItemViewGroup>(R.id.amount).text)) {
                    showToast("请正确输入金额")
                    return false
                }
                params_amount = StringConvert.d(findViewById<ItemViewGroup>(R.id.amount).text)
                if (isEmpty(params_bgn)) {
                    showToast("请选择付款时间")
                    return false
                }
            }

            17 -> { //借款
                if (!ValidateUtil.isMoney(findViewById<ItemViewGroup>(R.id.amount).text)) {
                    showToast("请正确输入金额")
                    return false
                }
                params_amount = StringConvert.d(findViewById<ItemViewGroup>(R.id.amount).text)
                if (isEmpty(params_bgn)) {
                    showToast("借款日期不能为空")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("归还时间不能为空")
                    return false
                }
                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {  //日期校验
                    showToast("归还时间不能早于借款日期")
                    return false
                }
            }
            18 -> { //押金退还
                if (isEmpty(params_bgn)) {
                    showToast("押款日期不能为空")
                    return false
                }
                if (isEmpty(params_due)) {
                    showToast("退还时间不能为空")
                    return false
                }
                if (DateUtil.compare("yyyy-MM-dd HH:mm", params_bgn, params_due)) {  //日期校验
                    showToast("退还时间不能早于押款日期")
                    return false
                }
                if (isEmpty(params_contactor)) {
                    showToast("联系人不能为空")
                    return false
                }
                if (isEmpty(params_telephone)) {
                    showToast("联系人电话不能为空")
                    return false
                }
                if (isEmpty(params_bank)) {
                    showToast("银行不能为空")
                    return false
                }
                if (isEmpty(params_payee)) {
                    showToast("银行账户名称不能为空")
                    return false
                }
                if (isEmpty(params_account)) {
                    showToast("银行卡号不能为空")
                    return false
                }
                if (!ValidateUtil.isMoney(findViewById<ItemViewGroup>(R.id.amount).text)) {
                    showToast("请正确输入金额")
                    return false
                }
                params_amount = StringConvert.d(findViewById<ItemViewGroup>(R.id.amount).text)

            }
        }
        // Applies to every type, using the per-type message set in initView or the default.
        if (isEmpty(params_detail)) {
            showToast(error_content)
            return false
        }
        // For new forms this is the step helper's value; for edits it is the workflow loaded from
        // the entity.
        if (params_workflow == 0) {
            showToast("请选择审批流程")
            return false
        }
        return true
    }

    /**
     * Times from the pickers or the loaded entity; 0 means not yet set, and statisticsTime waits
     * until both ends are non-zero.
     */
    private var start_time: Long = 0L
    private var end_time: Long = 0L


    /**
     * One handler for all registered rows, dispatched by view id; null views are ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.startTime -> { //时间选择
                // ApplyHelper.isYMDSelect decides per formType whether a date-only or a
                // date-and-time picker is shown; both write into the row and report the picked
                // time.
                if (ApplyHelper.isYMDSelect(formType))
                    TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.startTime), object : TimeSelectUtils.OnSelectCall {
                        override fun call(time: Long) {
                            // Each pick stores its end of the range and recomputes the duration
                            // once both ends are known.
                            start_time = time
                            statisticsTime(start_time, end_time)
                        }
                    })
                else TimeSelectUtils.getInstance().showYMD_HM(this, findViewById<ItemViewGroup>(R.id.startTime), object : TimeSelectUtils.OnSelectCall {
                    override fun call(time: Long) {
                        start_time = time
                        statisticsTime(start_time, end_time)
                    }
                })
            }
            R.id.endTime -> {  //时间选择
                if (ApplyHelper.isYMDSelect(formType))
                    TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.endTime), object : TimeSelectUtils.OnSelectCall {
                        override fun call(time: Long) {
                            end_time = time
                            statisticsTime(start_time, end_time)
                        }
                    })
                else TimeSelectUtils.getInstance().showYMD_HM(this, findViewById<ItemViewGroup>(R.id.endTime), object : TimeSelectUtils.OnSelectCall {
                    override fun call(time: Long) {
                        end_time = time
                        statisticsTime(start_time, end_time)
                    }
                })
            }

            R.id.tv_project -> {  //选择项目
                // The project and task pickers share request code 0, so onActivityResult tells
                // their results apart by resultCode (1402 for a project, GET_TASK_RESULTCODE for a
                // task).
                startActivityForResult(Intent(this, SelectContractActivity::class.java), 0)
            }
            R.id.xtype -> { //请假类型
                // leaveItems is set only for types 9 and 12, in initView or
                // onShowRoutineApplyDetail; for other types this row does nothing.
                if (leaveItems == null) return;
                var start: Int = 0
                // Converts the 1-based stored value to a dialog position: a stored 3 preselects
                // position 2. A stored 1, or a value larger than the array, leaves start at 0.
                if (params_xtype > 1 && leaveItems!!.size >= params_xtype ) {  //有历史值需要验证
                    start = params_xtype - 1
                }
                DialogUtils.getInstance().showSingleSelectionDialog(this, leaveItems, start,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            findViewById<ItemViewGroup>(R.id.xtype).rightText = leaveItems!![which]
                            dialog?.dismiss()
                            // Stores which + 1 so that 0 keeps meaning "none chosen".
                            params_xtype = which + 1
                        }
                    })
            }

            R.id.task -> {  //选择任务
                // The task list is scoped to the chosen project: the contract id is passed with
                // pronode -1 and type 2 to the common select screen.
                if (params_contract != 0) {
                    val intent = Intent(this, CommonSelectActivity::class.java)
                    intent.putExtra("contract", params_contract)
                    intent.putExtra("pronode", -1)
                    intent.putExtra("type", 2)
                    startActivityForResult(intent, 0)
                } else showToast("请先选择项目")
            }

            R.id.submit -> {  //提交申请

                if (verificationForm()) {
                    // Attachments are uploaded first, and the form is sent only from inside next,
                    // using the files string that the upload returns; if next is not called,
                    // nothing is submitted.
                    presenterPostFile.PostFile(mImageAndFileListViewHelper.paths, 22, "", false, object : FilePostContract.PostFileCall {
                        override fun next(files: String) {
                            // Every field is sent whatever the form type. The id is 0 for a new
                            // form and the loaded id for an edit.
                            val map = CommonParams.getInstance()
                                .add("xname", params_xname)
                                .add("xtype", params_xtype)
                                .add("bgn", params_bgn)
                                .add("due", params_due)
                                .add("payee", params_payee)
                                .add("bank", params_bank)
                                .add("account", params_account)
                                .add("amount", params_amount)
                                .add("contract", params_contract)
                                .add("task", params_task)
                                .add("handover", params_handover)
                                .add("detail", params_detail)
                                .add("formType", formType)
                                .add("contactor", params_contactor)
                                .add("telephone", params_telephone)
                                .add("cc", params_cc)
                                .add("files", files)
                                .add("workflow", params_workflow)
                                .add("id", formId)
                                .build()
                            presenter.newRoutineApp(map)
                        }
                    })
                }
            }
        }
    }

    private var leaveItems: Array<out String>? = null
    /**
     * Skips until both times are non-zero, then writes TimeUtil's difference text into the
     * duration row, even for types where that row stays hidden.
     */
    fun statisticsTime(start: Long, end: Long) { //统计时间
        if (start == 0L || end == 0L) return
        findViewById<ItemViewGroup>(R.id.duration).rightText = TimeUtil.getTimeDifference(start, end)
    }

    /**
     * Reports success, closes the screen and posts REFRESH_APPLYS so that listeners on the event
     * bus can reload their application lists.
     */
    override fun onApplySuccess() {
        showToast(getString(R.string.submittedApplication))
        finish()
        EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_APPLYS))
    }

    /****
     * 页面详情加载
     */
    private var formType = -1
    /**
     * 0 for a new form; a positive id means an existing form whose detail is requested in
     * initView.
     */
    private var formId = 0
    /**
     * Ignores a null result. Otherwise it fills every row, whether or not it is visible, and
     * copies the same values into the params_ fields, so fields the user does not touch are resent
     * unchanged. Types 9 and 12 reshow the xtype row and map the 1-based entity.xtype to its
     * label: xtype 2 shows leaveItems[1]. An out-of-range xtype leaves the label blank.
     */
    override fun onShowRoutineApplyDetail(entity: RoutineAppEntity?) {
        if (entity == null) return
        if ((formType == 9) or (formType == 12)) {//请假与证书
            setToolbarTitle(XConstant.APPROVAL_FORMTYPE_TITLE[formType])
            findViewById<ItemViewGroup>(R.id.xtype).visibility = View.VISIBLE
            leaveItems = resources.getStringArray(if (formType == 12) R.array.CertificateType else R.array.leaveType)
            if (entity.xtype > 0 && leaveItems!!.size >= entity.xtype) { //有历史值需要验证
                findViewById<ItemViewGroup>(R.id.xtype).rightText = leaveItems!![entity.xtype - 1]
            }
        }

        findViewById<ItemViewGroup>(R.id.tv_project).rightText = entity.contractName
        findViewById<ItemViewGroup>(R.id.task).rightText = entity.taskName
        findViewById<ItemViewGroup>(R.id.xname).rightText = entity.xname
        findViewById<ItemViewGroup>(R.id.contactor).rightText = entity.contactor
        findViewById<ItemViewGroup>(R.id.telephone).rightText = entity.telephone
        findViewById<ItemViewGroup>(R.id.bank).rightText = entity.bank
        findViewById<ItemViewGroup>(R.id.payee).rightText = entity.payee
        findViewById<ItemViewGroup>(R.id.amount).rightText = StringConvert.getNotScience(entity.amount)
        findViewById<ItemViewGroup>(R.id.startTime).rightText = DateUtil.formatToYMD_HM(entity.bgndate)
        findViewById<ItemViewGroup>(R.id.endTime).rightText = DateUtil.formatToYMD_HM(entity.duedate)
        findViewById<ItemViewGroup>(R.id.bankAccount).rightText = entity.account
        findViewById<ItemViewGroup>(R.id.handover).rightText = entity.handover
        // The cc users are shown in the PersonView, and their ids are turned into the params_cc
        // string further down through DataUtils.getKs.
        findViewById<PersonView>(R.id.pv_cc).setData(entity.cc)
        findViewById<EditText>(R.id.content).setText(entity.detail)
        params_xtype = entity.xtype
        start_time = entity.bgndate
        end_time = entity.duedate
        // Uses the same formatter as the time rows, so the stored text matches what
        // verificationForm will read back from those rows.
        params_bgn = DateUtil.formatToYMD_HM(entity.bgndate)
        params_due = DateUtil.formatToYMD_HM(entity.duedate)
        statisticsTime(start_time, end_time)
        params_detail = entity.detail
        params_xname = entity.xname
        params_contract = entity.contract
        params_payee = entity.payee
        params_amount = entity.amount
        params_bank = entity.bank
        params_account = entity.account
        params_contactor = entity.contactor
        params_telephone = entity.telephone
        params_cc = DataUtils.getKs(entity.cc)
        params_handover = entity.handover
        // The stored task is kept with its shown name, so an edit without reselecting a task
        // sends the loaded task.
        params_task = entity.task
        isScroll = false
        // The saved workflow is kept, and the process row below is disabled, so an edit cannot
        // switch the approval process.
        params_workflow = entity.workflow


        // Clears the hint, hides the arrow and disables the row, then loads the saved steps into
        // the step helper.
        findViewById<ItemViewGroup>(R.id.item_approval_process).setHintText("")
        findViewById<ItemViewGroup>(R.id.item_approval_process).setShowRightImg(false)
        findViewById<ItemViewGroup>(R.id.item_approval_process).isEnabled = false;
        mStepHelper.setNewInstance(entity.steps, false)
        mImageAndFileListViewHelper.addData(entity.files)
    }

    /**
     * A null data intent is ignored entirely, including by the step helper. Otherwise the step
     * helper sees every result first; project and task results are then matched by resultCode, and
     * cc results by requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        mStepHelper.registerActivityResult(resultCode, data)
        if (resultCode == 1402) {  //选择项目
            val entity = data.getSerializableExtra("bean") as? ProjectEntity
            if (entity == null) return
            findViewById<ItemViewGroup>(R.id.tv_project).rightText = "" + entity.name
            // Changing the project clears the task row and params_task, so a task chosen under the
            // previous project is not submitted.
            params_contract = entity.id
            findViewById<ItemViewGroup>(R.id.task).rightText = ""
            params_task = 0
        }
        if (resultCode == IntentConstant.GET_TASK_RESULTCODE) {//任务选择
            val taskEntity = data.getSerializableExtra("Task") as? TaskEntity
            if (taskEntity == null) return
            findViewById<ItemViewGroup>(R.id.task).rightText = (taskEntity.name)
            params_task = (taskEntity.id)
        }

        if (requestCode == IntentConstant.CC_REQUEST_CODE) {
            // A failed cast yields null and is ignored. addData appends the new users, and
            // params_cc is rebuilt from all users now in the view.
            val resultList = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
            if (resultList != null) {//抄送人员
                findViewById<PersonView>(R.id.pv_cc).addData(resultList)
                params_cc = findViewById<PersonView>(R.id.pv_cc).userIds
            }
        }

    }
}
