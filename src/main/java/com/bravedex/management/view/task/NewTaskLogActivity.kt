/*
 * Lets the user write a work log against a project and, for task logs, a task, with attached
 * files, an expected completion value and the current map location. Project, task, log type and
 * source arrive through ARouter-marked fields, and they lock or reveal parts of the form. On
 * submit, verification() gates an upload through FilePostPresenterImpl. Its callback builds the
 * request with CommonParams and hands it to the log presenter. onSucceed broadcasts a refresh
 * event and closes the screen. Picker results return through onActivityResult, and AMap location
 * updates keep the coordinate string current.
 */
package com.bravedex.management.view.task

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.entity.PictureEntity
import com.bravedex.management.entity.SimpleContractEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.contract.TaskLogContract
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.mvp.presenter.TaskLogPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.statusConvertArray
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.map.LocationUtils
import com.bravedex.management.view.project.CommonProjectTasksActivity
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_new_task_log.*

class NewTaskLogActivity :
        BaseActivity<TaskLogContract.View, TaskLogPresenterImpl>(),
        TaskLogContract.View, FilePostContract.View, AMapLocationListener, View.OnClickListener {

    // contract
    @Autowired(name = "contract")
    @JvmField
    var projectEntity: INameEntity? = null


    // task
    @Autowired(name = "Task")
    @JvmField
    var taskEntity: INameEntity? = null

    // 默认任务类型
    @Autowired(name = "type")
    @JvmField
    var currentLogType = 2

    // Only the value 101 changes anything: it makes the project selector row visible.
    @Autowired(name = "source")
    @JvmField
    var intentSource = 0

    var data: List<PictureEntity>? = null


    // 图片 附件 视频处理
    private var imageListViewHelper = FileViewHelper()

    //  地址信息
    private var mLocationUtils: LocationUtils? = null

    //  位置信息
    private var location: String = ""

    //  项目
    private var params_contract = 0

    //细节
    private var params_content = ""

    // 任务(如果存在会有任务id)
    private var params_task = 0

    // 预计完成时间key
    private var params_expectation = 1

    // Log type labels from R.array.log_type. Index 0 stands for type 2 (task log) and any other
    // index for type 1.
    private var types: Array<String>? = null


    // Supplies the task log presenter used as `presenter` when the report is sent.
    override fun initPresenter(): TaskLogPresenterImpl {
        return TaskLogPresenterImpl()
    }

    // Uploads attachments before the log itself is sent; it is created in initView.
    private var presenterPostFile: FilePostPresenterImpl? = null

    // initUI runs before initView so that initProjectUI has already set params_contract when
    // initFileHelper passes it to the file helper. The final viewChange makes the task section
    // match currentLogType even when no task was passed in.
    override fun todo() {
        setToolbarTitle(getString(R.string.writeLog))

        initUI()

        initView()

        initClickListener()

        viewChange()
    }

    private fun initClickListener() {
        tv_project.setOnClickListener(this)
        logType.setOnClickListener(this)
        taskName.setOnClickListener(this)
        completion.setOnClickListener(this)
        submit.setOnClickListener(this)
    }

    private fun initUI() {

        initProjectUI()

        iniTaskUI()

        // 来源为 101 时显示项目选择
        if(intentSource == 101) {
            tv_project.visibility = View.VISIBLE
        }
    }

    // Called at startup and again after the task picker returns. Any task forces the log type to
    // task log, shows the task name and disables the task row, so the task cannot be picked a
    // second time.
    private fun iniTaskUI() {
        taskEntity?.let {
            logType.setRightText("任务日志")
            currentLogType = 2
            viewChange()
            taskName.setRightText(it.name)
            taskName.isEnabled = false
            params_task = it.id
        }
    }

    // A project passed in fixes the project: its row is disabled, its arrow is hidden and its id
    // becomes params_contract.
    private fun initProjectUI() {
        projectEntity?.let {
            tv_project.setShowRightImg(false)
            tv_project.isEnabled = false
            tv_project.setRightText(it.name)
            params_contract = it.id
        }
    }


    private fun initView() {
        initFileHelper()
        presenterPostFile = FilePostPresenterImpl(this)
        mLocationUtils = LocationUtils()
        mLocationUtils!!.register(this)
        types = this@NewTaskLogActivity.resources.getStringArray(R.array.log_type)
    }

    // Re-run whenever params_contract changes, because the helper is set up with the project id.
    private fun initFileHelper() {
        imageListViewHelper.init(common_fileView, this, true, params_contract)
    }



    // The task section (task_module1) is shown only for type 2. Types 1 and 0 hide it.
    private fun viewChange() {
        val visibility = if (currentLogType == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
        task_module1.visibility = visibility
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_task_log
    }

    // The dialog preselects the current type. Choosing item 1, for example, sets type 1 and hides
    // the task section.
    private fun showSelectDialog() {
        val selected = if (currentLogType == 2) 0 else 1
        DialogUtils.getInstance().showSingleSelectionDialog(this@NewTaskLogActivity, types, selected, DialogInterface.OnClickListener { dialog, item ->
            logType.setRightText(types!![item])
            dialog.dismiss()
            currentLogType = if (item == 0) 2 else 1
            viewChange()
        })
    }

    companion object {
        /**
         * Request code for the project picker. The result itself is recognised by result code
         * 1482, not by this value.
         */
        val NEW_PROJECTLOG = 0

        var NEW_LOG = 1
            private set
    }


    override fun onClick(v: View?) {
        if (v == null)
            return
        when (v.id) {

            R.id.tv_project -> {
                ARouter.getInstance().build("/App/selectSimpleObject").navigation(this, NEW_PROJECTLOG)
            }

            // A task can only be chosen after a project is set, because the task list is loaded
            // for that project id.
            R.id.taskName -> {
                if (params_contract == 0) {
                    ToastUtils.showShort(getString(R.string.itemCannotBeEmpty))
                    return
                }
                val intent = Intent(this, CommonProjectTasksActivity::class.java)
                intent.putExtra("id", params_contract)
                startActivityForResult(intent, 10000)
            }
            R.id.logType -> {
                showSelectDialog()
            }
            R.id.completion -> {
                // Each entry has a display name and an id. The chosen id replaces the default
                // expectation of 1.
                val array = XConstant.TASK_ESTIMATION.statusConvertArray()
                DialogUtils.getInstance()
                        .showListDialog(this@NewTaskLogActivity, array.toList(), object : DialogUtils.OnDialogListClickListener {
                            override fun onSelect(t: Int) {
                                completion.setRightText(array[t].name)
                                params_expectation = array[t].id
                            }
                        })
            }
            R.id.submit -> {
                if (!verification())
                    return
                // Uploads the helper's local paths first. Only the callback sends the log, so a
                // failed upload never reaches writeWorkRepor.
                presenterPostFile?.PostFile(imageListViewHelper.paths, 4, "", true, object : FilePostContract.PostFileCall {
                    // The files field joins the uploaded file string and the shared pictures with
                    // a comma. Task and expectation are added only for task logs (type 2).
                    override fun next(files: String) {
                        CommonParams.getInstance()
                                .add("content", content.text.toString())
                                .add("contract", params_contract)
                                .add("coordinate", location)
                                .add("files", "$files,${imageListViewHelper.sharePictures}").apply {
                                    if (currentLogType == 2) {
                                        this.add("task", params_task)
                                                .add("expectation", params_expectation)
                                    }
                                }
                                .build().run { presenter.writeWorkRepor(this!!) }
                    }

                })
            }
        }
    }

    // Checks run in this order and stop at the first failure with a toast: project, log type, task
    // (task logs only), non-empty content.
    fun verification(): Boolean {
        if (params_contract == 0) {
            ToastUtils.showShort(getString(R.string.itemCannotBeEmpty))
            return false
        }
        if (currentLogType == 0) {
            showToast("请选择日志类型")
            return false
        }
        if (currentLogType == 2 && taskEntity == null) {
            showToast("请选择任务")
            return false
        }
        params_content = content.text.toString()

        if (TextUtils.isEmpty(params_content)) {
            ToastUtils.showShort(R.string.pleaseFillInTheContent)
            return false
        }
        return true
    }


    // Posts RefreshLog so listeners can reload their logs, then closes this screen.
    override fun onSucceed() {
        EventBusUtils.post(EventMessage<String>(EventCode.RefreshLog))
        finish()
    }


    // Results without data are ignored before anything else. Every other result is offered to the
    // file helper first, because attachment pickers also report here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null)
            return

        imageListViewHelper.receiveResult(requestCode, resultCode, data)

        // The task picker reports success with result code IntentConstant.GET_TASK_RESULTCODE, and the project picker with 1482;
        // both are checked against the result code, not the request code.
        if (resultCode == IntentConstant.GET_TASK_RESULTCODE) {
            (data.getSerializableExtra("Task") as? TaskEntity)?.run {
                // The picked TaskEntity is reduced to id and name, then shown through the same
                // path as a task passed in.
                taskEntity = INameEntity(id, name)
                iniTaskUI()
            }
        }
        if (resultCode == 1482) {
            (data.getSerializableExtra("bean") as? SimpleContractEntity)?.run {
                tv_project.setRightText(name)
                // The file helper is reset only when a different project is picked, so choosing
                // the same project keeps its attachments.
                if (params_contract != id) {
                    params_contract = id
                    initFileHelper()
                }

            }
        }

    }

    // A failed fix (errorCode not 0) leaves the previous coordinate, or "" if none arrived.
    // Longitude 116.4 and latitude 39.9 give "116.4,39.9".
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        if (aMapLocation.errorCode != 0) return
        location = (aMapLocation.longitude).toString() + "," + aMapLocation.latitude
    }

    // Releases the location listener registered in initView and drops the reference.
    override fun onDestroy() {
        super.onDestroy()
        if (mLocationUtils != null) {
            mLocationUtils!!.destroy()
            mLocationUtils = null
        }
    }

}
