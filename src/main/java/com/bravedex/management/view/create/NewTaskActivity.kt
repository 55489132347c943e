/*
 * Shows a form for creating or editing a task and sends it through NewTaskPresenterImpl. The
 * pageType value comes from the launching Intent and picks, in initUi, which rows show and which
 * ids and dates are preloaded from the passed task or project. The project, process, people and
 * hot word pickers return through onActivityResult, which writes the chosen ids into the param_
 * fields. On save, next() or modifyNext() reads the rows into those fields and stops at the first
 * empty or bad value. Attached files are then uploaded, and the request map is built from the
 * fields inside the upload's success callback; a presenter success callback posts refresh events
 * and closes the page.
 */
package com.bravedex.management.view.create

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
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.utils.visible
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.HotWordEntity
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.NewTaskContract
import com.bravedex.management.mvp.presenter.NewTaskPresenterImpl
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.project.CommonSelectActivity
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

/**
 * Acts as its own click listener for the rows and the save button, and as the presenter's view,
 * which receives onNewTaskSuccess or onSavedSuccess.
 */
class NewTaskActivity : BaseActivity<NewTaskContract.View, NewTaskPresenterImpl>(), FilePostContract.View, NewTaskContract.View, View.OnClickListener {

    /**
     * Holds one of the companion constants and stays PROCESS_TASK when the Intent has no type
     * extra. It and the fields below are filled by NewTaskActivity$$ARouter$$Autowired from the
     * extras named in each annotation.
     */
    @JvmField
    @Autowired(name = "type")
    var pageType = PROCESS_TASK

    /**
     * The project id sent as contract, where 0 means no project is chosen. It can come from the
     * projectId extra, the passed task or project, or the project picker, and the process picker
     * will not open while it is still 0.
     */
    @JvmField
    @Autowired(name = "projectId")
    var param_contract = 0

    /**
     * The parent task or the task being edited. The date pickers only open while this is non-null,
     * and picking a process replaces it with a TaskEntity built from that process.
     */
    @JvmField
    @Autowired(name = "ProjectTaskBean")
    var mTaskEntity: TaskEntity? = null

    @JvmField
    @Autowired(name = "Project")
    var mProjectEntity: ProjectEntity? = null

    @JvmField
    @Autowired(name = "Title")
    var mActionBarTitle: String? = ""


    private var param_id = 0 //id    修改的id
    private var param_process = 0 //node	关键任务节点,为原子任务和分解任务所必须,对应ProcessDetailEntity的id
    private var param_name = "" //name	任务的名称
    private var param_critical = 0 //critical	重点任务列表对应ID,其中的任意一个
    private var param_bgn = "" // bgn	YYYY-MM-DD,任务开始日期
    private var param_due = ""// due		YYYY-MM-DD,任务结束日期
    private var param_temporary = 0 //temporary	0为正式任务,1为临时任务
    private var param_executors = "" //executors	任务执行人的标识,以逗号分隔
    private var param_cc = "" //cc	任务抄送人的标识,以逗号分隔

    /**
     * Bound to the form's CommonEditFileView in initHelper; its getPaths() list is uploaded before
     * every save.
     */
    private var mFileHelper = FileViewHelper()

    /**
     * These are the values of pageType. A value outside this set matches no branch in initUi, so
     * the form keeps its layout defaults and saving goes through next().
     */
    companion object {
        const val NEW_PROJECT_TASK = 3
        const val NEW_INTENT_TASK2 = 2
        const val INTENT_TASK = 1
        const val MODIFY_TASK = 10
        const val PROCESS_TASK = 0
    }

    /**
     * The order matters. The default title is set first so that initUi's branch titles and the
     * Title extra can replace it, and the file helper is bound before any save can read its paths.
     */
    override fun todo() {
        setToolbarTitle(getString(R.string.newTask))
        initHelper()
        initUi()
        initOnClick()
    }

    private fun initHelper() {
        mFileHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)
    }

    private fun initUi() {
        when (pageType) {
            PROCESS_TASK -> {
                // Without a project id, the process row keeps its layout visibility. The project
                // row is hidden because the project cannot be changed in this mode.
                if (param_contract != 0) {
                    findViewById<ItemViewGroup>(R.id.item_process).visibility = View.VISIBLE
                }
                findViewById<ItemViewGroup>(R.id.item_project).visibility = View.GONE

            }
            NEW_PROJECT_TASK -> {
                // The passed project is fixed here: its id becomes param_contract, and the row is
                // disabled so the project picker cannot be opened.
                mProjectEntity?.let {
                    param_contract = it.id
                    findViewById<ItemViewGroup>(R.id.item_project).setRightText(it.name)
                    findViewById<ItemViewGroup>(R.id.item_project).isEnabled = false
                }
                findViewById<ItemViewGroup>(R.id.item_project).visible = true
                findViewById<ItemViewGroup>(R.id.item_process).visible = true
            }
            INTENT_TASK -> {
                // Only the ids are taken from the task; the name, dates and people are left for
                // the user to fill.
                mTaskEntity?.let {
                    param_contract = it.contract
                    param_process = it.pronode
                }
            }
            NEW_INTENT_TASK2 -> {
                setToolbarTitle(getString(R.string.task_decomposition))
                // A decomposed task starts with the parent's start and due dates, which the user
                // can still change.
                mTaskEntity?.let {
                    param_contract = it.contract
                    param_process = it.pronode
                    findViewById<View>(R.id.decompositionTaskHint).visibility = View.VISIBLE

                    param_due = DateUtil.formatToYMD(it.duedate)
                    findViewById<ItemViewGroup>(R.id.item_due).setRightText(param_due)
                    param_bgn = DateUtil.formatToYMD(it.bgndate)
                    findViewById<ItemViewGroup>(R.id.item_bgn).setRightText(param_bgn)
                }
            }
            MODIFY_TASK -> {
                setToolbarTitle("修改任务")
                // Editing preloads the form and hides the project, process and cc rows, so
                // modifyNext skips the process check. The executor starts as the task's manager.
                // param_name is not set here; modifyNext reads it back from the item_name row.
                mTaskEntity?.let {
                    param_id = it.id
                    param_temporary = it.temporary
                    param_contract = it.contract
                    param_process = it.pronode


                    findViewById<ItemViewGroup>(R.id.item_name).setRightText(it.name)
                    param_due = DateUtil.formatToYMD(it.duedate)
                    findViewById<ItemViewGroup>(R.id.item_due).setRightText(param_due)
                    param_bgn = DateUtil.formatToYMD(it.bgndate)
                    findViewById<ItemViewGroup>(R.id.item_bgn).setRightText(param_bgn)
                    findViewById<EditText>(R.id.et_summary).setText(it.summary)
                    findViewById<ItemViewGroup>(R.id.item_project).visibility = View.GONE
                    findViewById<ItemViewGroup>(R.id.item_process).visibility = View.GONE
                    findViewById<PersonView>(R.id.pv_cc).visibility = View.GONE
                    findViewById<PersonView>(R.id.pv_executive).setData(mutableListOf(UserEntity(it.manager, it.executorName)))

                }

            }
        }
        if (!isEmpty(mActionBarTitle)) {
            setToolbarTitle(mActionBarTitle)
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_project).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_process).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_due).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_bgn).setOnClickListener(this)
        findViewById<Button>(R.id.save).setOnClickListener(this)
        // The executor picker is single-choice and returns with request code IntentConstant.EXECUTIVE_REQUEST_CODE;
        // onActivityResult replaces the list.
        findViewById<PersonView>(R.id.pv_executive).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance()
                        .build("/App/selectUsers2")
                        .withBoolean("single", true)
                        .navigation(
                                this@NewTaskActivity
                                , IntentConstant.EXECUTIVE_REQUEST_CODE
                        )
            }
        })
        // The cc picker allows many choices and returns with IntentConstant.CC_REQUEST_CODE; onActivityResult appends to the
        // list.
        findViewById<PersonView>(R.id.pv_cc).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                ARouter.getInstance()
                        .build("/App/selectUsers2")
                        .withBoolean("single", false)
                        .navigation(
                                this@NewTaskActivity
                                , IntentConstant.CC_REQUEST_CODE
                        )
            }
        })
        // The chosen hot word comes back with result code IntentConstant.HOT_WORDS_TASK_RESULT_CODE and fills the name and
        // param_critical.
        findViewById<TextView>(R.id.hotwords).setOnClickListener {
            ARouter.getInstance()
                    .build("/App/CrucialTaskHotWords")
                    .withInt("catalog", 2)
                    .navigation(
                            this@NewTaskActivity, 0
                    )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both date rows need mTaskEntity, which comes from a task extra or a picked process;
            // the Elvis throw cannot fire after the null check. The picker is given the current
            // time and the task's due date.
            R.id.item_bgn -> {
                if (mTaskEntity == null) {
                    showToast(getString(R.string.pleaseSelectTheProcessFirst))
                    return
                }
                TimeSelectUtils.getInstance().showYMD(
                        this,
                        findViewById(R.id.item_bgn),
                        System.currentTimeMillis(),
                        mTaskEntity?.duedate ?: throw NullPointerException()
                )
            }
            // Uses the same guard and the same two times as the start date row.
            R.id.item_due -> {
                if (mTaskEntity == null) {
                    showToast(getString(R.string.pleaseSelectTheProcessFirst))
                    return
                }
                TimeSelectUtils.getInstance().showYMD(
                        this,
                        findViewById(R.id.item_due),
                        System.currentTimeMillis(),
                        mTaskEntity?.duedate ?: throw NullPointerException()
                )

            }
            // This picker uses request code 0, as the project and hot word pickers do, so
            // onActivityResult tells their answers apart by resultCode only.
            R.id.item_process -> {
                if (param_contract == 0) {
                    showToast("请先选择项目")
                    return
                }
                // Passes the contract id and type 1 to CommonSelectActivity; the chosen process
                // comes back with GET_PROCESS_RESULTCODE.
                val intent = Intent(this, CommonSelectActivity::class.java)
                intent.putExtra("contract", param_contract)
                intent.putExtra("type", 1)
                startActivityForResult(intent, 0)

            }
            // The picked project comes back with result code 1482, which onActivityResult handles.
            R.id.item_project -> {
                ARouter.getInstance()
                        .build("/App/selectSimpleObject")
                        .navigation(this, 0)
            }
            // Validation fills the param_ fields first, and the upload and the request run only if
            // it passes.
            R.id.save -> {
                if (pageType == MODIFY_TASK) {
                    if (modifyNext()) {
                        modifyTask()
                    }
                } else {
                    if (next()) {
                        newTask()
                    }
                }
            }
        }
    }

    private fun newTask() {
        // The request map is built only inside onSuccess. It therefore carries the upload's
        // response string as files, and the summary as it reads at that moment.
        FileUploadHelper.getInstance().postFile(mFileHelper.getPaths(), 3, "", false, object : FileUploadHelper.OnFileUploadCall {
            override fun onSuccess(response: String) {
                val map = HashMap<String, Any>()
                map["node"] = param_process
                map["confirm"] = "1"


                map["contract"] = param_contract
                // A decomposed task is named after its parent. For example, parent Design and
                // typed name Draft are sent as Design-Draft.
                if (pageType == NEW_INTENT_TASK2 && mTaskEntity != null) {
                    map["name"] = "${mTaskEntity?.name}-${param_name}"
                } else {
                    map["name"] = param_name ?: ""
                }
                map["critical"] = param_critical
                map["bgn"] = param_bgn ?: ""
                map["due"] = param_due ?: ""
                map["summary"] = (findViewById<EditText>(R.id.et_summary)).text.toString()
                map["temporary"] = param_temporary
                map["executors"] = param_executors
                map["cc"] = param_cc
                map["files"] = response
                presenter.newTask(map)

            }
        })

    }

    private fun modifyTask() {
        // Runs the same upload call as newTask before sending the edit.
        FileUploadHelper.getInstance().postFile(mFileHelper.getPaths(), 3, "", false, object : FileUploadHelper.OnFileUploadCall {
            override fun onSuccess(response: String) {
                val map = HashMap<String, Any>()
                // Unlike newTask, this map sends no node, critical or confirm value, and id names
                // the task to update.
                map["contract"] = param_contract
                map["name"] = param_name
                map["bgn"] = param_bgn
                map["due"] = param_due
                map["summary"] = (findViewById<EditText>(R.id.et_summary)).text.toString()
                // Editing sends back the temporary flag loaded with the task, so its kind is
                // kept.
                map["temporary"] = param_temporary.toString()
                map["executors"] = param_executors
                map["cc"] = param_cc
                map["files"] = response
                map["id"] = param_id
                presenter.modifyTask(map)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A picker closed with no data changes nothing. A failed cast below returns from the whole
        // method, so no later check runs.
        data ?: return
        // Result code 1010 carries the picked contacts, and the request code decides which
        // PersonView receives them.
        if (resultCode == 1010) {
            when (requestCode) {
                IntentConstant.CC_REQUEST_CODE -> {//抄送人
                    (data.getSerializableExtra("contacts") as? MutableList<UserEntity> ?: return).let {
                        findViewById<PersonView>(R.id.pv_cc).addData(it)
                    }
                }
                IntentConstant.EXECUTIVE_REQUEST_CODE -> {//执行人
                    (data.getSerializableExtra("contacts") as? MutableList<UserEntity> ?: return).let {
                        findViewById<PersonView>(R.id.pv_executive).setData(it)
                    }
                }
            }
        }

        // A new project makes the chosen process invalid, so param_process is reset to 0 and
        // next() blocks saving until a process is picked again.
        if (resultCode == 1482) {
            val entity = data.getSerializableExtra("bean") as? SimpleContractEntity ?: return
            param_contract = entity.id
            findViewById<ItemViewGroup>(R.id.item_project).setRightText(entity.name)
            param_process = 0
            findViewById<ItemViewGroup>(R.id.item_process).setRightText("")
        }

        // Wrapping the process in a TaskEntity enables the date rows, which require mTaskEntity,
        // and also sets the due date those pickers are given.
        if (resultCode == IntentConstant.GET_PROCESS_RESULTCODE) {
            val entity = (data.getSerializableExtra("Process") as? ProcessDetailEntity ?: return)
            mTaskEntity = TaskEntity(entity)
            findViewById<ItemViewGroup>(R.id.item_process)?.setRightText(entity.name)
            param_process = entity.id
        }

        // The hot word fills the name row, and its id becomes param_critical. If the user then
        // edits the name, that id is still sent.
        if (resultCode == IntentConstant.HOT_WORDS_TASK_RESULT_CODE) {
            val mHotWordEntity: HotWordEntity = data.getSerializableExtra("Entity") as? HotWordEntity
                    ?: return
            findViewById<ItemViewGroup>(R.id.item_name).setRightText(mHotWordEntity.name)
            param_critical = mHotWordEntity.id
        }
    }

    /**
     * 对这些字段进行赋值或者判空
     */
    fun next(): Boolean {
        // The checks run in this order and stop at the first failure, showing that failure's
        // toast. Fields read before the failure keep their new values.
        if (param_process == 0) {
            showToast(getString(R.string.pleaseSelectTheProcessFirst))
            return false
        }

        param_name = findViewById<ItemViewGroup>(R.id.item_name).text.toString()
        if (TextUtils.isEmpty(param_name)) {
            showToast(getString(R.string.taskName_IsEmpty))
            return false
        }

        param_bgn = findViewById<ItemViewGroup>(R.id.item_bgn).text.toString()
        if (TextUtils.isEmpty(param_bgn)) {
            showToast(getString(R.string.please_select_startTime))
            return false
        }


        param_due = findViewById<ItemViewGroup>(R.id.item_due).text.toString()
        if (TextUtils.isEmpty(param_due)) {
            showToast(getString(R.string.please_select_endTime))
            return false
        }

        // Saving stops whenever DateUtil.compare returns true for the two yyyy-MM-dd strings.
        if (DateUtil.compare("yyyy-MM-dd", param_bgn, param_due)) {
            showToast(getString(R.string.time_wrong_one))
            return false
        }
        // At least one executor is required, while cc below is taken without any check.
        param_executors = findViewById<PersonView>(R.id.pv_executive).userIds

        if (TextUtils.isEmpty(param_executors)) {
            showToast(getString(R.string.executive_empty))
            return false
        }

        param_cc = findViewById<PersonView>(R.id.pv_cc).userIds
        return true
    }

    private fun modifyNext(): Boolean {

        // Runs the same checks as next() except the process check, because the process cannot
        // change while editing.
        param_name = findViewById<ItemViewGroup>(R.id.item_name).text.toString()
        if (TextUtils.isEmpty(param_name)) {
            showToast(getString(R.string.taskName_IsEmpty))
            return false
        }

        param_bgn = findViewById<ItemViewGroup>(R.id.item_bgn).text.toString()
        if (TextUtils.isEmpty(param_bgn)) {
            showToast(getString(R.string.please_select_startTime))
            return false
        }


        param_due = findViewById<ItemViewGroup>(R.id.item_due).text.toString()
        if (TextUtils.isEmpty(param_due)) {
            showToast(getString(R.string.please_select_endTime))
            return false
        }

        if (DateUtil.compare("yyyy-MM-dd", param_bgn, param_due)) {
            showToast(getString(R.string.time_wrong_one))
            return false
        }
        param_executors = findViewById<PersonView>(R.id.pv_executive).userIds

        if (TextUtils.isEmpty(param_executors)) {
            showToast(getString(R.string.executive_empty))
            return false
        }

        param_cc = findViewById<PersonView>(R.id.pv_cc).userIds
        return true
    }

    override fun initPresenter() = NewTaskPresenterImpl()

    /**
     * Both success paths post the process tree and task list refresh events before calling
     * finish(), so pages listening for those events reload.
     */
    override fun onSavedSuccess() {
        showToast("保存成功")
        EventBusUtils.post(EventMessage(EventCode.ProcessTreeRefresh))
        EventBusUtils.post(EventMessage(EventCode.RefreshTasks))
        finish()
    }

    /**
     * Differs from onSavedSuccess only in its toast text.
     */
    override fun onNewTaskSuccess() {
        showToast("创建成功")
        EventBusUtils.post(EventMessage(EventCode.ProcessTreeRefresh))
        EventBusUtils.post(EventMessage(EventCode.RefreshTasks))
        finish()
    }

    override fun setLayID(): Int {
        return R.layout.fragment_new_task
    }
}
