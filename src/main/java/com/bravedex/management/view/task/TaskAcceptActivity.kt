/*
 * Lets the user submit a task for acceptance with a completion summary and attached files.
 * initUi() reads the task from the "bean" extra and sets up the file view. The submit button first
 * uploads the picked files through FileUploadHelper, and once that succeeds it hands the task id,
 * the returned file string and the summary to the presenter's finishTask. When the presenter
 * reports success through onSubmitSuccess, two refresh events are posted and the screen closes.
 */
package com.bravedex.management.view.task

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.contract.AcceptanceContract
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.presenter.AcceptancePresenterImpl
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

class TaskAcceptActivity : BaseActivity<AcceptanceContract.View, AcceptancePresenterImpl>(), AcceptanceContract.View, FilePostContract.View {
    var taskBean: TaskEntity? = null
    val mImageAndFileListViewHelper: FileViewHelper = FileViewHelper()

    override fun todo() {
        setToolbarTitle(getString(R.string.application_for_acceptance))
        initUi()
    }

    private fun initUi() {
        // The file view is set up before the null check, so it exists either way, but without a
        // task no submit listener is attached.
        taskBean = intent.getSerializableExtra("bean") as TaskEntity?
        mImageAndFileListViewHelper.init(findViewById<CommonEditFileView>(R.id.common_fileView), this)
        if (taskBean == null) {
            return
        }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            if (taskBean==null){
                return@setOnClickListener
            }
            val summary: String=findViewById<AppCompatEditText>(R.id.et_summary).text.toString()
            // An empty summary stops here with a prompt, before any upload starts.
            if (isEmpty(summary)) {
                showToast("请输入完工说明")
                return@setOnClickListener
            }
            // finishTask is reached only through onSuccess, the only callback overridden here.
            FileUploadHelper.getInstance().postFile(mImageAndFileListViewHelper.getPaths(), 39,
                    "1", true, object : FileUploadHelper.OnFileUploadCall {

                override fun onSuccess(strFiles: String) {
                    val params: MutableMap<String, Any> = HashMap()
                    params["task"] = taskBean!!.id
                    params["files"] = strFiles
                    // The summary is read again when the upload finishes, so text edited during
                    // the upload is what gets sent.
                    params["summary"] = findViewById<AppCompatEditText>(R.id.et_summary).text.toString()
                    presenter?.finishTask(params)
                }
            })
        }
    }


    override fun setLayID(): Int {
        return R.layout.activity_task_accept
    }

    override fun initPresenter(): AcceptancePresenterImpl {
        return AcceptancePresenterImpl()
    }

    /**
     * Both events are posted before finish(), so listening screens can refresh their task status
     * and task lists.
     */
    override fun onSubmitSuccess() {
        EventBusUtils.post(EventMessage(EventCode.TaskStatusRefresh, ""))
        EventBusUtils.post(EventMessage(EventCode.RefreshTasks, ""))
        finish()
        ToastUtils.showShort(R.string.submit_successfully)
    }


}
