package com.bravedex.management.view.project

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.widget.PersonView
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.NewTaskAcceptanceReportContract
import com.bravedex.management.mvp.model.FileModel
import com.bravedex.management.mvp.presenter.NewTaskAcceptanceReportPresenterImpl
import com.bravedex.management.view.create.NewTemporaryTaskActivity
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import java.util.LinkedHashMap

/**
 * Serves as the View for both the report presenter and file posting, and as the click listener for
 * the picker rows and the submit button.
 */
class NewTaskAcceptanceReportActivity : BaseActivity<NewTaskAcceptanceReportContract.View, NewTaskAcceptanceReportPresenterImpl>(),  View.OnClickListener, NewTaskAcceptanceReportContract.View, FilePostContract.View {
    /**
     * Project supplied by the caller; in NEW_REPORT mode it fixes param_project and locks the
     * project row.
     */
    @JvmField
    var mSimpleProjectEntity: INameEntity? = null
    /**
     * One of the companion mode constants; it stays NEW_PROJECTREPORT when the intent carries no
     * type extra.
     */
    @JvmField
    var intentType = NEW_PROJECTREPORT
    /**
     * Report being edited; when non-null, submit updates instead of creating, and the cc and
     * result pickers do nothing.
     */
    @JvmField
    var mReportEntity: AcceptanceReportEntity? = null

    //变量
    var param_project = 0
    /**
     * param_project, param_process and param_task hold the chosen ids, with 0 meaning nothing is
     * chosen; picking a project clears process and task, and picking a process clears task.
     */
    var param_process = 0
    var param_task = 0
    /**
     * Above 0 when the chosen task is critical; the result then comes from the critical acceptance
     * page instead of the two-item dialog.
     */
    var param_critical = 0
    /**
     * Acceptance result, where 0 is unset, 1 is qualified and 2 is failed; verification rejects 0,
     * and onResult offers a rectification task on 2.
     */
    var param_status = 0
    var requestMap: Map<String, Any?>? = null
        private set
    var param_name = ""
    /**
     * User ids of the picked cc people, copied from the PersonView after each pick.
     */
    var param_cc = ""
    var param_place = ""
    var param_summary = ""
    /**
     * Failure details returned by the critical acceptance page; an empty value is read as
     * qualified.
     */
    var param_fails = ""
    /**
     * Holds the picked file paths and the shared pictures sent on submit, scoped to a project
     * through setContract.
     */
    private val mFileHelper = FileViewHelper()

    /**
     * initFileHelper must run before initUI, because the MODIFY_REPORT branch adds the report's
     * files to the helper; init runs while param_project is still 0, so initUI sets the contract
     * again at its end.
     */
    override fun todo() {
        setToolbarTitle(getString(R.string.new_acceptance_report))
        initFileHelper()
        initUI()
        initOnClick()
    }

    /**
     * New reports only show the project row, NEW_REPORT prefills and locks it, and MODIFY_REPORT
     * fills every field from the report and hides cc and result.
     */
    private fun initUI() {
        when (intentType) {
            NEW_PROJECTREPORT -> {
                //验收工项
                findViewById<ItemViewGroup>(R.id.tv_project).visibility = View.VISIBLE
            }
            NEW_REPORT -> {
                // If no entity was passed, param_project stays 0 and verification blocks submit
                // until a project is picked.
                if (mSimpleProjectEntity != null) {
                    param_project = mSimpleProjectEntity!!.id
                    findViewById<ItemViewGroup>(R.id.tv_project).visibility = View.VISIBLE
                    findViewById<ItemViewGroup>(R.id.tv_project).rightText = mSimpleProjectEntity!!.name
                    findViewById<ItemViewGroup>(R.id.tv_project).isEnabled = false
                }
            }
            MODIFY_REPORT -> {
                // Inside run, this is the report, so the files come from it; the qualified
                // activity reference is needed to reach the helper.
                mReportEntity?.run {
                    initView()
                    //文件信息
                    this@NewTaskAcceptanceReportActivity.mFileHelper.addData(this.files)
                    setToolbarTitle(getString(R.string.modifyAcceptanceReport))
                    findViewById<PersonView>(R.id.pv_cc).visibility = View.GONE//隐藏抄送人员
                    findViewById<ItemViewGroup>(R.id.result).visibility = View.GONE//隐藏验收结果
                }
            }
        }
        //初始化文件
        mFileHelper.setContract(param_project)
    }

    private fun initFileHelper() {
        mFileHelper.init(findViewById<View>(R.id.common_fileView) as CommonEditFileView, this, true, param_project)
    }

    /**
     * Copies the report into both the rows and the param_ fields, so an untouched submit resends
     * the stored values. Status 1 shows qualified and any other value shows failed. param_cc,
     * param_critical and param_fails are not filled here, so an update sends them as empty or 0.
     */
    private fun initView() {
        mReportEntity?.run {
            findViewById<ItemViewGroup>(R.id.name).rightText = this.name
            findViewById<ItemViewGroup>(R.id.tv_project).rightText = this.contractName
            findViewById<ItemViewGroup>(R.id.tv_project).isEnabled = false
            findViewById<ItemViewGroup>(R.id.process).rightText = this.processName
            findViewById<ItemViewGroup>(R.id.process).isEnabled = false
            findViewById<ItemViewGroup>(R.id.task).rightText = this.taskName
            findViewById<ItemViewGroup>(R.id.task).isEnabled = false
            findViewById<ItemViewGroup>(R.id.acceptanceLocation).rightText = this.acceptPlace
            findViewById<ItemViewGroup>(R.id.result).rightText = if (this.status == 1) this@NewTaskAcceptanceReportActivity.getString(R.string.qualified) else this@NewTaskAcceptanceReportActivity.getString(R.string.failed)
            findViewById<EditText>(R.id.summary).setText(this.summary)
            param_name = this.name
            param_project = this.contract
            param_process = this.process
            param_task = this.task
            param_status = this.status
            param_place = this.acceptPlace
            mFileHelper.setContract(param_project)
        }
    }

    private fun initOnClick() {
        findViewById<PersonView>(R.id.pv_cc).setIncreaseListener(object : PersonView.OnIncreaseListener {
            override fun onClick() {
                // Picking cc is blocked while editing; otherwise the user picker opens with
                // request code 0x4be, which onActivityResult matches.
                if (this@NewTaskAcceptanceReportActivity.mReportEntity != null) return
                ARouter.getInstance()
                        .build("/App/selectUsers2")
                        .navigation(this@NewTaskAcceptanceReportActivity, 0x4be)
            }
        })
        findViewById<ItemViewGroup>(R.id.process).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.task).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.result).setOnClickListener(this)
        findViewById<TextView>(R.id.submit).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.tv_project).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Submit runs only after verification has copied the text fields into the params and
            // found them complete.
            R.id.submit -> if (verification()) {
                // When editing, shared pictures are also attached to the existing report id at
                // once; this call's result is ignored and the post below does not wait for it.
                if (mReportEntity != null && !isEmpty(this.mFileHelper.sharePictures)) {
                    FileModel().uploadTargetFiles(17, mReportEntity!!.id, mFileHelper.sharePictures, object : OnHttpSuccessListener() {
                        override fun onSuccess(tag: Any?, data: String?) {}
                    })
                }
                // Local paths are uploaded first, and the report map is built and sent only from
                // onSuccess. Its files value joins the returned string and the shared pictures,
                // e.g. "a,b" and "c" give "a,b,c".
                FileUploadHelper.getInstance().postFile(mFileHelper.paths, 17, "", true, object : FileUploadHelper.OnFileUploadCall {
                    override fun onSuccess(s: String) {
                        val map: MutableMap<String, Any> = LinkedHashMap()
                        map["contract"] = param_project
                        map["files"] = s + "," + mFileHelper.sharePictures
                        map["cc"] = param_cc
                        map["process"] = param_process
                        map["task"] = param_task
                        map["place"] = param_place
                        map["status"] = param_status
                        map["name"] = param_name
                        map["critical"] = param_critical
                        map["fails"] = param_fails
                        map["summary"] = param_summary
                        // The id key, together with the choice of presenter method, turns the
                        // request into an update of that report.
                        if (mReportEntity != null) {
                            map["id"] = this@NewTaskAcceptanceReportActivity.mReportEntity!!.id
                            (this@NewTaskAcceptanceReportActivity.presenter as NewTaskAcceptanceReportPresenterImpl).setAcceptanceReport(map)
                        } else {
                            (this@NewTaskAcceptanceReportActivity.presenter as NewTaskAcceptanceReportPresenterImpl).newAcceptanceReport(map)
                        }
                    }
                })
            }
            // The project picker answers with resultCode 1482, handled in onActivityResult.
            R.id.tv_project -> {
                //选择工程
                ARouter.getInstance().build("/App/selectSimpleObject").navigation(this, 0)
            }
            // The process list needs a project; type 1 asks CommonSelectActivity for processes,
            // which come back with GET_PROCESS_RESULTCODE.
            R.id.process -> if (param_project == 0){
                ToastUtils.showShort(R.string.itemCannotBeEmpty)
            } else {
                //选择过程项
                val intent = Intent(this, CommonSelectActivity::class.java)
                intent.putExtra("contract", param_project)
                intent.putExtra("type", 1)
                startActivityForResult(intent, 0)
            }
            // Tasks need both a process and a project; type 2 passes the process as pronode, and
            // the task comes back with GET_TASK_RESULTCODE.
            R.id.task -> {
                if (param_process > 0) {
                    if (param_project == 0) {
                        ToastUtils.showShort(R.string.itemCannotBeEmpty)
                        return
                    }
                    //选择任务项
                    val intent = Intent(this, CommonSelectActivity::class.java)
                    intent.putExtra("contract", param_project)
                    intent.putExtra("pronode", param_process)
                    intent.putExtra("type", 2)
                    startActivityForResult(intent, 0)
                } else {
                    ToastUtils.showShort(getString(R.string.pleaseSelectTheProcessFirst))
                }
            }
            R.id.result -> {
                // The result cannot be changed while editing, because the row is hidden then.
                if (mReportEntity != null) return
                // Critical tasks go to the critical acceptance page as PageType 2, which returns
                // fails with CRUCIAL_TASK_ACCEPTANCE_RESULTS.
                if (param_critical > 0) {
                    ARouter.getInstance()
                            .build("/App/CriticalTaskAcceptance")
                            .withInt("critical", param_critical)
                            .withInt("PageType", 2)
                            .navigation(this, 0)
                } else {
                    selectReult()
                }
            }
        }
    }

    //选择验收结果
    private fun selectReult() {
        // Item order fixes the mapping: which 0 gives status 1 (qualified), and which 1 gives
        // status 2 (failed).
        val items = arrayOf(getString(R.string.qualified), getString(R.string.failed))
        DialogUtils.getInstance().showSingleSelectionDialog(this, items, 0, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                findViewById<ItemViewGroup>(R.id.result).rightText = items[which]//显示选中的文本
                param_status = which + 1
                dialog.dismiss()
            }
        })
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_task_acceptance_report
    }

    override fun initPresenter(): NewTaskAcceptanceReportPresenterImpl {
        return NewTaskAcceptanceReportPresenterImpl()
    }

    /**
     * Checks run in the order project, name, place, result, and only the first failure is shown;
     * summary may be empty.
     */
    fun verification(): Boolean {
        param_name = findViewById<ItemViewGroup>(R.id.name).text
        param_place = findViewById<ItemViewGroup>(R.id.acceptanceLocation).text
        param_summary = findViewById<EditText>(R.id.summary).text.toString()
        if (param_project == 0) {
            showToast(getString(R.string.itemCannotBeEmpty))
            return false
        }
        if (isEmpty(param_name)) {
            showToast(getString(R.string.name_is_required))
            return false
        } else if (isEmpty(param_place)) {
            showToast(getString(R.string.acceptanceLocationCannotBeEmpty))
            return false
        } else if (param_status == 0) {
            showToast(getString(R.string.pleaseSelectTheAcceptanceResult))
            return false
        }
        return true
    }

    /**
     * id is the report id from the presenter, used when a failed report is turned into a
     * rectification task.
     */
    override fun onResult(isSuccess: Boolean, id: Int) {
        showToast(getString(if (isSuccess) R.string.newly_created_successfully else R.string.new_failed))
        if (isSuccess) {
            if (param_status == 2) {
                // On a failed result, confirm opens NewTemporaryTaskActivity as type 103 with a
                // report built from id, name, project, the project row text, summary and critical,
                // then finishes without posting the refresh event; cancel finishes and posts it.
                DialogUtils.getInstance().showWarningDialog(this, "提示", "本次验收不合格，是否转为整改任务单？", object : DialogUtils.DialogInterface {
                    override fun onConfirm() {
                        val intent = Intent(this@NewTaskAcceptanceReportActivity,
                                NewTemporaryTaskActivity::class.java)
                        intent.putExtra("type", 103)
                        intent.putExtra("AcceptanceReport",
                                AcceptanceReportEntity(id, param_name, param_project, findViewById<ItemViewGroup>(R.id.tv_project).text, param_summary, param_critical))
                        startActivity(intent)
                        finish()
                    }

                    override fun onCancel() {
                        finish()
                        // The event code EventCode.ACCEPTANCE_REPORT_DATA is posted after every successful create or
                        // update.
                        EventBusUtils.post(EventMessage<Any>(EventCode.ACCEPTANCE_REPORT_DATA))
                    }
                })
            } else {
                finish()
                EventBusUtils.post(EventMessage<Any>(EventCode.ACCEPTANCE_REPORT_DATA))
            }
        }
    }

    /**
     * The update path always finishes and posts the refresh event, without the failed-result
     * prompt.
     */
    override fun onUpdateSuccess() {
        showToast(R.string.successfully_modified)
        finish()
        EventBusUtils.post(EventMessage<Any>(EventCode.ACCEPTANCE_REPORT_DATA))
    }

    /**
     * Most pickers use request code 0, so each branch is chosen by resultCode. Every result that
     * carries data is first offered to the file helper, and a null data returns before any branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        mFileHelper.receiveResult(requestCode, resultCode, data)
        if (requestCode == 0x4be && resultCode == 0x3f2) {
            // If the contacts extra is missing or of another type, the elvis return leaves the
            // whole method.
            val personList = data.getSerializableExtra("contacts") as? MutableList<UserEntity> ?: return
            findViewById<PersonView>(R.id.pv_cc).addData(personList)
            param_cc = findViewById<PersonView>(R.id.pv_cc).userIds
        }
        // A new process makes the old task and its critical flag invalid, so both are reset and
        // the row goes back to its prompt.
        if (resultCode == IntentConstant.GET_PROCESS_RESULTCODE) { //选中过程项
            val processDetailEntity = data.getSerializableExtra("Process") as ProcessDetailEntity
            findViewById<ItemViewGroup>(R.id.process).rightText = processDetailEntity.name
            param_process = processDetailEntity.id
            //重置任务项
            param_task = 0
            param_critical = 0
            findViewById<ItemViewGroup>(R.id.task).rightText = getString(R.string.pleaseChoose)
        }
        if (resultCode == IntentConstant.GET_TASK_RESULTCODE) { //选中任务项
            //保存任务参数
            val task = if (data.getSerializableExtra("Task") as? TaskEntity == null) return else data.getSerializableExtra("Task") as? TaskEntity
            findViewById<ItemViewGroup>(R.id.task).rightText = task!!.name
            param_task = task.id
            // A critical task clears any result already chosen, because its result must now come
            // from the critical acceptance page.
            param_critical = task.critical
            //关键任务
            if (param_critical > 0) {
                //重置验收结果为空
                param_status = 0
                //重置验收结果为空
                findViewById<ItemViewGroup>(R.id.result).rightText = ""
            }
        }
        // A new project resets process, task and critical, and moves the file helper to that
        // project.
        if (resultCode == 1482) { //选中工程
            //选择工程项
            val target = if (data.getSerializableExtra("bean") as? SimpleContractEntity == null) return else data.getSerializableExtra("bean") as? SimpleContractEntity
            findViewById<ItemViewGroup>(R.id.tv_project).rightText = target!!.name
            param_project = target.id
            //重置过程项和任务项
            param_process = 0
            param_task = 0
            param_critical = 0
            findViewById<ItemViewGroup>(R.id.process).rightText = getString(R.string.pleaseChoose)
            findViewById<ItemViewGroup>(R.id.task).rightText = getString(R.string.pleaseChoose)
            //初始化文件
            mFileHelper.setContract(param_project)
        }
        // The fails text decides the status: empty means 1 (qualified), anything else means 2
        // (failed).
        if (resultCode == IntentConstant.CRUCIAL_TASK_ACCEPTANCE_RESULTS) { //添加不合格结果
            param_fails = data.getStringExtra("fails")!!
            //修改界面显示内容
            if (isEmpty(param_fails)) {
                param_status = 1
                findViewById<ItemViewGroup>(R.id.result).rightText = "合格"
            } else {
                param_status = 2
                findViewById<ItemViewGroup>(R.id.result).rightText = "不合格"
            }
        }
    }

    /**
     * Modes for intentType: open project choice, a project fixed by the caller, or editing an
     * existing report.
     */
    companion object {
        const val NEW_PROJECTREPORT = 0 //新任务验收基本参数
        const val NEW_REPORT = 1 //新任务验收(固定工程，不可更改)
        const val MODIFY_REPORT = 2 //修改任务验收
    }
}
