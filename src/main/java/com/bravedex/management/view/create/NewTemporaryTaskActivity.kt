package com.bravedex.management.view.create

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.entity.HotWordEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.entity.SubcontractorEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.TemporayDutyContract
import com.bravedex.management.mvp.presenter.TemporayDutyPresenterImpl
import com.bravedex.management.utils.DataUtils
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

/**
 * Serves as the presenter's view for task saving and file posting, and as the one click listener
 * for the form rows. The param_ fields are filled by next() and onActivityResult and read by
 * newTask and updateTask.
 */
class NewTemporaryTaskActivity : BaseActivity<TemporayDutyContract.View, TemporayDutyPresenterImpl>()
    , TemporayDutyContract.View, FilePostContract.View, View.OnClickListener {

    override fun setLayID(): Int {
        return R.layout.fragment_temporary_duty
    }

    override fun todo() {
        initView()
        initOnClick()
    }

    override fun initPresenter(): TemporayDutyPresenterImpl {
        return TemporayDutyPresenterImpl()
    }

    /**
     * Project chosen before this screen opened; when present, initView copies its id into
     * param_contract and its dates set max_time.
     */
    @Autowired
    @JvmField
    var mProjectEntity: ProjectEntity? = null

    @Autowired
    @JvmField
    var mAcceptanceReport: AcceptanceReportEntity? = null


    /**
     * Holds one of the TYPE_ constants. For -1 or TYPE_ALL no branch in initView matches, so only
     * the project prefill and the title override apply.
     */
    @Autowired
    @JvmField
    var pageType: Int = -1


    /**
     * Contract or project id sent with the task, where 0 means none has been chosen, and 0 also
     * blocks the subcontractor picker. It can be overwritten by the project, the acceptance
     * report, the task being edited or the contract picker.
     */
    @Autowired
    @JvmField
    var param_contract = 0
    /**
     * Only the value 10 is tested; on project and non-contract pages it swaps the toolbar title.
     */
    @Autowired
    @JvmField
    var source: Int = -1

    /**
     * When non-empty, it replaces any title initView chose, because it is applied last.
     */
    @Autowired
    @JvmField
    var mActionBarTitle: String = ""
    /**
     * Task being edited; it is read only when pageType is TYPE_MODIFY.
     */
    @Autowired
    @JvmField
    var currentBean: TaskEntity? = null //更新时需要的值
    /**
     * Becomes true only when initData finds currentBean. It sends save to updateTask and skips the
     * executor check in next().
     */
    private var isUpdate: Boolean = false

    private fun initView() {
        // Runs before the pageType branch, so a project passed in sets the contract id and the
        // date ceiling for every page type.
        mProjectEntity?.let {
            findViewById<ItemViewGroup>(R.id.item_project)?.setRightText("${it.name}")
            param_contract = it.id
            changeMaxTime()
        }
        mImageListViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)
        when (pageType) {
            TYPE_MODIFY -> initData()
            TYPE_PROJECT -> {
                setToolbarTitle(getString(R.string.newProjectTemporaryTask))
                if (source == 10) {
                    setToolbarTitle("分解任务")
                }
                // 0 marks a contract task. newTask sends it as temporary 1 but still attaches the
                // contract.
                param_temporary = 0
                findViewById<ItemViewGroup>(R.id.item_type).visibility = View.GONE
                // A contract already supplied, by the project or by the id extra, needs no picker,
                // so its row is hidden.
                if (param_contract > 0)
                    findViewById<ItemViewGroup>(R.id.item_project).visibility = View.GONE
            }
            TYPE_NORMAL -> {
                setToolbarTitle(getString(R.string.newNonProjectTask))
                if (source == 10) {
                    setToolbarTitle("分解任务")
                }
                // 1 marks a non-contract task, so newTask leaves out the contract field.
                param_temporary = 1
                findViewById<ItemViewGroup>(R.id.item_type).visibility = View.GONE
                findViewById<ItemViewGroup>(R.id.item_project).visibility = View.GONE
            }
            TYPE_RECTIFICATION -> {
                setToolbarTitle(getString(R.string.switchToRectificationTask))
                findViewById<ItemViewGroup>(R.id.item_type).visibility = View.GONE
                findViewById<ItemViewGroup>(R.id.item_project).apply {
                    visibility = View.VISIBLE
                }
                // The report supplies the contract, name, summary and files. Its id becomes
                // param_temporary, so the task is sent with temporary equal to the report id and
                // onSavedSuccess also posts ACCEPTANCE_REPORT_DATA.
                mAcceptanceReport?.let {
                    param_contract = it.contract
                    findViewById<ItemViewGroup>(R.id.item_name).setRightText("【整改】${it.name}")
                    param_temporary = it.id
                    findViewById<TextView>(R.id.hotwords).visibility = View.GONE

                    findViewById<ItemViewGroup>(R.id.item_project).apply {
                        setRightText(it.contractName)
                        isEnabled = false
                    }
                    findViewById<EditText>(R.id.summary).setText(it.summary)
                    findViewById<ItemViewGroup>(R.id.item_object).visibility = View.VISIBLE
                    findViewById<PersonView>(R.id.pv_executive).visibility = View.GONE
                    mImageListViewHelper.setNewInstance(it.files)
                    // The answer arrives in onShowContract, which decides whether the executor row
                    // or the object chooser is shown.
                    presenter.getContract(it.contract)
                    param_critical = 0
                }
                // Set even when no report is present; newTask sends it as type only on
                // rectification pages.
                param_type = 2
            }
            // The executor row stays hidden here, because the executor is taken from the chosen
            // subcontractor in onActivityResult, and next() requires that subcontractor.
            TYPE_PARTY_B -> {
                setToolbarTitle("新建分包商任务")
                param_temporary = 1
                findViewById<ItemViewGroup>(R.id.item_type).visibility = View.GONE
                findViewById<ItemViewGroup>(R.id.item_subcontractor2).setVisible(true)
                mProjectEntity?.let {
                    findViewById<ItemViewGroup>(R.id.item_project).apply {
                        setRightText(it.name)
                        isEnabled = false
                    }
                    // Loads the project's contract so that onShowContract can recompute max_time.
                    presenter.getContract(it.id)
                }
                findViewById<PersonView>(R.id.pv_executive).visibility = View.GONE
            }

        }
        if (!isEmpty(mActionBarTitle)) {
            setToolbarTitle(mActionBarTitle)
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_type).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_project).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_name).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_bgn).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_due).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_object).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_subcontractor).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_subcontractor2).setOnClickListener(this)
        findViewById<Button>(R.id.save).setOnClickListener(this)
        findViewById<PersonView>(R.id.pv_executive).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                // single=true limits the executor to one person; the result is matched by
                // EXECUTIVE_REQUEST_CODE.
                ARouter.getInstance().build("/App/selectUsers2").withBoolean("single", true).navigation(this@NewTemporaryTaskActivity, IntentConstant.EXECUTIVE_REQUEST_CODE)
            }
        })
        findViewById<PersonView>(R.id.pv_cc).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance().build("/App/selectUsers2").withBoolean("single", false).navigation(this@NewTemporaryTaskActivity, IntentConstant.CC_REQUEST_CODE)
            }
        })
        findViewById<TextView>(R.id.hotwords).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Request code 0 is shared with the other pickers, so this result is recognised by
                // its result code, not its request code.
                ARouter.getInstance().build("/App/CrucialTaskHotWords").withInt("catalog", 2).navigation(this@NewTemporaryTaskActivity, 0)
            }
        })
    }

    /**
     * Fills the form from currentBean for editing. With no task passed it does nothing, which
     * leaves isUpdate false so that save creates a new task.
     */
    private fun initData() {
        currentBean?.let { taskEntity ->
            //update Task
            isUpdate = true
            setToolbarTitle(getString(R.string.modify_temporary_tasks))
            findViewById<ItemViewGroup>(R.id.item_type).visibility = View.GONE
            findViewById<ItemViewGroup>(R.id.item_project).visibility = View.GONE
            currentBean?.run {
                if (!TextUtils.isEmpty(name)) {
                    findViewById<ItemViewGroup>(R.id.item_name).setRightText(name)
                    param_taskName = name
                }
                // A contract name marks a project task, so its contract id is kept for the update
                // request; otherwise param_contract keeps its injected value.
                if (!TextUtils.isEmpty(contractName)) {
                    findViewById<ItemViewGroup>(R.id.item_project).setRightText(contractName)
                    param_contract = contract
                    findViewById<ItemViewGroup>(R.id.item_type).setRightText(getString(R.string.project_task))
                    findViewById<ItemViewGroup>(R.id.item_project).visibility = View.VISIBLE
                } else {
                    findViewById<ItemViewGroup>(R.id.item_type).setRightText(getString(R.string.other_tasks))
                    findViewById<ItemViewGroup>(R.id.item_project).visibility = View.GONE
                }
                findViewById<ItemViewGroup>(R.id.item_bgn).setRightText(DateUtil.formatToYMD_HM(bgndate))
                findViewById<ItemViewGroup>(R.id.item_due).setRightText(DateUtil.formatToYMD_HM(duedate))

                // The executor row is rebuilt from the task's manager id and executor name.
                findViewById<PersonView>(R.id.pv_executive).setData(mutableListOf(UserEntity(taskEntity.manager, taskEntity.executorName)))
                findViewById<PersonView>(R.id.pv_cc).setData(currentBean?.cc)
                mImageListViewHelper?.addData(currentBean?.files)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both pickers share min_time and max_time, so the due date has the same bounds as the
            // start date.
            R.id.item_bgn ->//选择开始时间
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.item_bgn), min_time, max_time)
            R.id.item_due ->
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.item_due), min_time, max_time)
            R.id.item_type -> showTaskType()
            R.id.item_project ->//选择合同
                ARouter.getInstance().build("/App/selectSimpleObject").navigation(this, 0)
            R.id.item_subcontractor, R.id.item_subcontractor2 -> {//选择分包商
                // The subcontractor list belongs to a project, so a contract id must exist first.
                if (param_contract == 0) showToast("请先选择项目")
                else
                    ARouter.getInstance().build("/App/SelectProjectSubcontractor").withInt("projectId", param_contract).navigation(this, 0)
            }
            R.id.item_object ->
                selectObject()
            R.id.save -> {
                // next() checks the form and copies it into the param_ fields, and nothing is sent
                // if it fails. The request is built only once the upload callback returns the file
                // string.
                if (next()) {
                    FileUploadHelper.getInstance().postFile(mImageListViewHelper.getPaths(), 3, "", false, object : FileUploadHelper.OnFileUploadCall {
                        override fun onSuccess(files: String) {
                            if (isUpdate) {//更新
                                updateTask(files)
                            } else {
                                newTask(files)
                            }
                        }
                    })
                }
            }
        }
    }


    /**
     * newTask sends any value above 0 unchanged and replaces 0 with 1. A value above 0 also makes
     * onSavedSuccess post ACCEPTANCE_REPORT_DATA.
     */
    private var param_temporary: Int = 0 //0:合同任务,其他：非合同任务
    private var param_taskName: String = ""
    private var param_startTime: String = ""
    private var param_endTime: String = ""
    /**
     * Id of the chosen hot word, or 0 when none is chosen; rectification resets it to 0.
     */
    private var param_critical: Int = 0
    private var param_subcontractor: Int = 0//分包商ID
    /**
     * Sent as owner only on TYPE_PARTY_B pages.
     */
    private var param_owner: Int = 0//分包商用户ID
    private var param_type: Int = 0 //整改任务类型
    /**
     * These id strings are read from the person rows in next().
     */
    private var param_cc: String = ""
    private var param_executors: String = ""
    private var mImageListViewHelper: FileViewHelper = FileViewHelper()
    private var mSubcontractorEntity: SubcontractorEntity? = null

    /**
     * The chosen index is stored directly as param_temporary, so the order of the task_sort array
     * decides what each entry means.
     */
    private fun showTaskType() {
        val task_type = resources.getStringArray(R.array.task_sort)
        DialogUtils.getInstance().showSingleSelectionDialog(this, task_type, 0, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                param_temporary = i
                findViewById<ItemViewGroup>(R.id.item_type).setRightText(task_type[i])
                di.dismiss()
            }
        })
    }

    /**
     * Stays 0 until chosen. Only 2 is tested, so 0 and 1 both act as company staff in next().
     */
    private var object_type: Int = 0//上报人员类型  1公司人员 2分包商
    private fun selectObject() {
        val items = ArrayList<INameEntity>().apply {
            add(INameEntity(1, "公司人员"))
            add(INameEntity(2, "分包商"))
        }
        // The dialog index maps back to items, and that entity's id, 1 or 2, becomes object_type.
        DialogUtils.getInstance().showListDialog(this, items.toList(), object : DialogUtils.OnDialogListClickListener {
            override fun onSelect(i: Int) {
                findViewById<ItemViewGroup>(R.id.item_object).setRightText(items[i].name)
                object_type = items[i].id
                changeExecutiveObject()
            }
        })
    }

    /**
     * Hides both the executor row and the subcontractor row, then shows the one that matches
     * object_type. Choosing subcontractor clears the executor list; choosing staff clears the
     * subcontractor text and id, so next() then skips the order check.
     */
    private fun changeExecutiveObject() {
        findViewById<PersonView>(R.id.pv_executive)?.visibility = View.GONE
        findViewById<ItemViewGroup>(R.id.item_subcontractor)?.visibility = View.GONE
        if (object_type == 2) {//分包商
            // 显示分包商选择
            findViewById<ItemViewGroup>(R.id.item_subcontractor)?.visibility = View.VISIBLE
            findViewById<PersonView>(R.id.pv_executive)?.setData(ArrayList())
        } else {
            findViewById<PersonView>(R.id.pv_executive)?.visibility = View.VISIBLE
            findViewById<ItemViewGroup>(R.id.item_subcontractor)?.setRightText("")
            param_subcontractor = 0
        }
    }

    /**
     * reformed is true when the contract's orderid is above 0. Only then may a rectification task
     * go to either staff or a subcontractor; otherwise it is set to company staff. On every page
     * type max_time is then recomputed.
     */
    override fun onShowContract(project: ProjectEntity) {
        val reformed = project.orderid > 0

        if (pageType == TYPE_RECTIFICATION) {//整改任务
            if (reformed) {
                findViewById<ItemViewGroup>(R.id.item_object)?.visibility = View.VISIBLE
                findViewById<PersonView>(R.id.pv_executive)?.visibility = View.GONE
            } else {
                object_type = 1
                changeExecutiveObject()
            }
        }

        changeMaxTime()
    }

    /**
     * finish() only schedules the close, so the events posted after it are still sent.
     */
    override fun onSavedSuccess() {
        finish()
        if (param_temporary > 0)
            EventBusUtils.post(EventMessage<Any>(EventCode.ACCEPTANCE_REPORT_DATA))
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshTasks))
        EventBusUtils.post(EventMessage<Any>(EventCode.ProcessTreeRefresh))
    }

    override fun onUpdateSuccess() {
        finish()
        EventBusUtils.post(EventMessage<Any>(EventCode.ProcessTreeRefresh))
        EventBusUtils.post(EventMessage<Any>(EventCode.ACCEPTANCE_REPORT_DATA))
    }

    /**
     * Checks, in order, the name, start, due, date order, subcontractor order and executors, and
     * stops with a toast at the first failure. Each value that passes is already copied into its
     * param_ field, so a false return can leave earlier fields updated.
     */
    fun next(): Boolean {
        findViewById<ItemViewGroup>(R.id.item_name).text.toString().run {
            param_taskName = this
            if (TextUtils.isEmpty(param_taskName)) {
                showToast(getString(R.string.taskName_IsEmpty))
                return false
            }
        }
        findViewById<ItemViewGroup>(R.id.item_bgn).text.toString().also {
            param_startTime = it
            if (TextUtils.isEmpty(param_startTime)) {
                showToast(getString(R.string.please_select_startTime))
                return false
            }
        }
        findViewById<ItemViewGroup>(R.id.item_due).text.toString().also {
            param_endTime = it
            if (TextUtils.isEmpty(param_endTime)) {
                showToast(getString(R.string.please_select_endTime))
                return false
            }
        }
        // The pair is rejected whenever DateUtil.compare returns true for start and due with the
        // yyyy-MM-dd pattern.
        if (DateUtil.compare("yyyy-MM-dd", param_startTime, param_endTime)) {
            showToast(getString(R.string.time_wrong_one))
            return false
        }
        // With subcontractor as the object, an order must be chosen before saving;
        // param_subcontractor stays 0 until a IntentConstant.CHECK_SUBCONTRACTOR_RESULT_CODE result sets it.
        if (((pageType == TYPE_RECTIFICATION && object_type == 2) || pageType == TYPE_PARTY_B) && param_subcontractor == 0) {
            showToast("请选择分包订单")
            return false
        }

        param_executors = findViewById<PersonView>(R.id.pv_executive).userIds
        // Editing and subcontractor pages may save with no executor; every other new task needs
        // one.
        if (TextUtils.isEmpty(param_executors) && !isUpdate && pageType != TYPE_PARTY_B) {
            showToast(getString(R.string.executive_empty))
            return false
        }
        // Cc is optional and is read only after all the checks pass.
        param_cc = findViewById<PersonView>(R.id.pv_cc).userIds

        return true
    }


    /**
     * Sends only the name, dates, contract, summary, cc, id and files; type, executors and the
     * temporary flag are not part of an update. currentBean is non-null on this path because
     * isUpdate is set only inside its let block.
     */
    private fun updateTask(files: String) {
        presenter.run {
            val map = HashMap<String, Any>().apply {
                put("name", this@NewTemporaryTaskActivity.param_taskName)
                // Prefixing an empty string keeps the value a String inside the Any map.
                put("bgn", "" + this@NewTemporaryTaskActivity.param_startTime)
                put("due", "" + this@NewTemporaryTaskActivity.param_endTime)
                put("contract", this@NewTemporaryTaskActivity.param_contract)
                put("summary", "" + findViewById<EditText>(R.id.summary).text.toString())
                put("cc", this@NewTemporaryTaskActivity.param_cc)
                put("id", currentBean!!.id)
                put("files", files)
            }
            updateTask(map)
        }
    }

    private fun newTask(files: String) {
        presenter.run {
            val map = HashMap<String, Any>().apply {
                put("name", this@NewTemporaryTaskActivity.param_taskName)
                put("bgn", "" + this@NewTemporaryTaskActivity.param_startTime)
                put("due", "" + this@NewTemporaryTaskActivity.param_endTime)
                // For example, a project page with param_temporary 0 sends temporary 1, and a
                // rectification from report id 57 sends 57.
                put("temporary", if (this@NewTemporaryTaskActivity.param_temporary > 0) this@NewTemporaryTaskActivity.param_temporary else 1)
                // Later puts replace this contract value. Rectification sends param_contract, or
                // param_subcontractor when param_contract is 0, and subcontractor pages always
                // send param_subcontractor.
                if (this@NewTemporaryTaskActivity.param_temporary != 1)
                    put("contract", this@NewTemporaryTaskActivity.param_contract)
                if (pageType == TYPE_RECTIFICATION) {//整改任务
                    put("type", this@NewTemporaryTaskActivity.param_type)
                    put("contract", if (param_contract == 0) param_subcontractor else param_contract)
                }
                if (pageType == TYPE_PARTY_B) {//分包商
                    put("owner", param_owner)
                    put("contract", param_subcontractor)

                }
                put("critical", this@NewTemporaryTaskActivity.param_critical)
                put("summary", "" + findViewById<EditText>(R.id.summary).text.toString())
                put("executors", this@NewTemporaryTaskActivity.param_executors)
                put("cc", this@NewTemporaryTaskActivity.param_cc)
                // Rectification tasks are sent without the file string, even though the upload
                // still ran.
                if (this@NewTemporaryTaskActivity.pageType != TYPE_RECTIFICATION)//非整改任务
                    put("files", files)
            }
            newTask(map)
        }
    }

    /**
     * Bounds passed to both date pickers; max_time stays 0 until a project or subcontractor
     * supplies a date.
     */
    var min_time = 0L
    var max_time = 0L
    /**
     * min_time is always the current time. The project sets max_time from compdate, or from
     * acompdate when compdate is 0, and a chosen subcontractor's duedate then overrides it because
     * it is applied second. For example, compdate 0, acompdate 900 and subcontractor duedate 800
     * give 800.
     */
    private fun changeMaxTime() {
        min_time = System.currentTimeMillis()
        mProjectEntity?.let {
            max_time = if (it.compdate == 0L) it.acompdate else it.compdate
        }
        mSubcontractorEntity?.let {
            max_time = it.duedate
        }
    }

    /**
     * Dispatches mostly on resultCode, because several pickers open with request code 0; a result
     * with no data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) return
        // 1010 carries a contacts list, and the request code tells the executor from the cc. The
        // executor list is replaced, while the cc list is added to.
        if (1010 == resultCode) {
            when (requestCode) {
                IntentConstant.EXECUTIVE_REQUEST_CODE -> {
                    val list: MutableList<UserEntity>? = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
                    list?.let {
                        findViewById<PersonView>(R.id.pv_executive).setData(list)
                    } ?: return
                }
                IntentConstant.CC_REQUEST_CODE -> {
                    val list: MutableList<UserEntity>? = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
                    list?.let {
                        findViewById<PersonView>(R.id.pv_cc).addData(list)
                    } ?: return
                }
            }
        }
        // A chosen subcontractor order fills both subcontractor rows and sets the order id that
        // next() checks. It also sets the owner sent for Party B tasks, makes the subcontractor's
        // value and name the only executor, and narrows max_time to its due date.
        if (IntentConstant.CHECK_SUBCONTRACTOR_RESULT_CODE == resultCode) {
            val bean = data.getSerializableExtra("bean") as? SubcontractorEntity ?: return
            mSubcontractorEntity = bean
            changeMaxTime()
            findViewById<ItemViewGroup>(R.id.item_subcontractor).setRightText(bean.name)
            findViewById<ItemViewGroup>(R.id.item_subcontractor2).setRightText(bean.name)
            param_subcontractor = bean.id
            param_owner = bean.owner
            findViewById<PersonView>(R.id.pv_executive).setData(UserEntity(bean.value, bean.name))
        }
        if (IntentConstant.HOT_WORDS_TASK_RESULT_CODE == resultCode) {
            // The hot word's name becomes the task name and its id becomes param_critical.
            val hotWordEntity: HotWordEntity? = data.getSerializableExtra("Entity") as? HotWordEntity
            hotWordEntity?.let {
                findViewById<ItemViewGroup>(R.id.item_name).setRightText(hotWordEntity.name)
                param_critical = hotWordEntity.id
            } ?: return

        }
        // 1482 returns a contract picked from the project row. It replaces mProjectEntity so that
        // changeMaxTime uses its dates, but a subcontractor already chosen still sets max_time.
        if (1482 == resultCode) {
            val simpleContract = data.getSerializableExtra("bean") as? SimpleContractEntity?
            simpleContract?.let {
                mProjectEntity = DataUtils.transformProject(it)
                changeMaxTime()
                findViewById<ItemViewGroup>(R.id.item_project).setRightText(it.name + "")
                param_contract = it.id
            }
        }
    }

    /**
     * COMPANY_STAFF and SUB_ORDER equal the object_type values 1 and 2, which the code compares as
     * literals. The TYPE_ values arrive through the type extra into pageType.
     */
    companion object {
        const val COMPANY_STAFF = 1
        const val SUB_ORDER = 2

        const val TYPE_PROJECT = 101//新建项目
        const val TYPE_ALL = 102
        const val TYPE_RECTIFICATION = 103//整改
        const val TYPE_MODIFY = 104//修改
        const val TYPE_NORMAL = 105//新建非合同
        const val TYPE_PARTY_B = 106//分包商
    }
}
