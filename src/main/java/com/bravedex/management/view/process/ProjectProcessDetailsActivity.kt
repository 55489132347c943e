package com.bravedex.management.view.process

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.ProjectProcessDetailsContract
import com.bravedex.management.mvp.model.ProcessModel
import com.bravedex.management.mvp.presenter.ProjectProcessDetailsPresenterImpl
import com.bravedex.management.view.create.NewProcessActivity
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.widget.CommonFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import java.io.Serializable
import java.util.ArrayList

/**
 * 流程详情
 */
class ProjectProcessDetailsActivity : BaseActivity<ProjectProcessDetailsContract.View, ProjectProcessDetailsPresenterImpl>(), ProjectProcessDetailsContract.View {



    /**
     * Page types held in type: NORMAL loads by processId, NOTIFICATION loads by the notification's
     * target.
     */
    companion object {
        const val NORMAL = 1
        const val NOTIFICATION = 2
    }

    /**
     * Set from the "ProcessId" extra by the generated injector and used only when type is NORMAL.
     */
    @JvmField
    var processId: Int = 0

    @JvmField
    var type = NORMAL


    /**
     * Set from the "Notification" extra. When type is NOTIFICATION and this is null, no detail is
     * requested.
     */
    @JvmField
    var mNotificationEntity: NotificationEntity? = null

    /**
     * Holds the last entity shown. editProcess and deleteProcess do nothing until it is set.
     */
    var mProcessEntity: ProcessDetailEntity? = null

    override fun initPresenter(): ProjectProcessDetailsPresenterImpl {
        return ProjectProcessDetailsPresenterImpl()
    }

    override fun todo() {
        setToolbarTitle("流程详情")

        // With NOTIFICATION the detail is requested for the notification's target.
        if (type == NORMAL) {
            presenter.getProcessDetail(processId)
        } else if (type == NOTIFICATION) {
            mNotificationEntity?.let { presenter.getProcessDetail(it.target) }
        }
    }

    override fun onShowProcesssDetails(entity: ProcessDetailEntity?) {
        // A null result leaves the views and mProcessEntity as they were.
        if (entity == null) {
            return
        }
        mProcessEntity = entity

        val tvProject: TextView = findViewById(R.id.tv_project)
        tvProject.text = entity.contractName

        val tvProcessName: TextView = findViewById(R.id.tv_process_name)
        tvProcessName.text = entity.name

        val tvManager: TextView = findViewById(R.id.tv_manager)
        tvManager.text = entity.managerName

        val tvBgn: TextView = findViewById(R.id.tv_bgn)
        tvBgn.text = DateUtil.formatToYMD(entity.bgndate)

        val tvDue: TextView = findViewById(R.id.tv_due)
        tvDue.text = DateUtil.formatToYMD(entity.duedate)



        val tvSummary: TextView = findViewById(R.id.tv_summary)
        tvSummary.text = entity.summary


        // With null files the file view is not updated.
        if (entity.files != null) {
            val commonFileView: CommonFileView = findViewById(R.id.common_fileView)
            commonFileView.setFiles(entity.files)
        }

        // The more button starts hidden, and only the permission check below makes it visible.
        val logRightIv = findViewById<ImageView>(R.id.toolbar_right_iv)
        if(logRightIv!=null){
            logRightIv.visibility = View.GONE
            logRightIv.setImageResource(R.drawable.icon_svg_more)
            logRightIv.setOnClickListener {
                showMoreMenu(it)
            }
        }

        //权限判断
        if (!UserUtils.getInstance().compareId(entity.manager)) {
            if (!UserUtils.getInstance().compareId(entity.creator)) {
                if (entity.creator != 0) {
                    logRightIv.visibility = View.GONE
                } else {
                    logRightIv.visibility = View.VISIBLE
                }
            } else {
                logRightIv.visibility = View.VISIBLE
            }
        } else {
            logRightIv.visibility = View.VISIBLE
        }


    }

    private fun showMoreMenu(view: View) {
        val popupMenu = CommonPopupMenu(this)
        // The item type codes map in the click listener: 1 leads to editProcess and 2 leads to
        // deleteProcess.
        popupMenu.addMenu(ArrayList<FunctionItem>().apply {
            add(FunctionItem(R.drawable.icon_popup_edit,"编辑",1))
            add(FunctionItem(R.drawable.icon_popup_delete,"删除",2))
        }
        )
        popupMenu.show(view)
        popupMenu.setOnItemClickListener(object : CommonPopupMenu.OnItemListener {
            override fun onClick(functionItem: FunctionItem) {
                when (functionItem.type) {
                    1 -> {
                        editProcess()
                    }
                    2 -> {
                        deleteProcess()
                    }
                }
            }

        })
    }

    private fun editProcess() {
        if (mProcessEntity != null) {
            val intent = Intent(this, NewProcessActivity::class.java)
            // Passes the whole stored entity as a Serializable under the "ProjectTaskBean" key.
            intent.putExtra("ProjectTaskBean", mProcessEntity as Serializable)
            startActivity(intent)
        }

    }

    private fun deleteProcess() {
        // Deletion runs only after the user confirms the warning dialog.
        DialogUtils.getInstance().showWarningDialog(this, "提示", "是否确定删除流程？", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                if (mProcessEntity != null) {
                    // Removes the process by its id. The screen closes and the event is posted
                    // only in the success callback.
                    ProcessModel().removeProcessNode(mProcessEntity!!.id, object : OnHttpSuccessListener(true) {
                        override fun onSuccess(tag: Any?, data: String) {
                            finish()
                            // Event code EventCode.DELETE_PROCESS_SUCCESS is posted after finishing so other screens can
                            // react to the deletion.
                            EventBusUtils.post(EventMessage<Any?>(EventCode.DELETE_PROCESS_SUCCESS))
                        }

                    })
                }
            }

        })
    }

    override fun onReadSuccess() {
        showToast(getString(R.string.successful_operation))
        // Event code EventCode.NOTIFICATION_REFRESH is posted before finishing, after the read succeeds.
        EventBusUtils.post(EventMessage<Any?>(EventCode.NOTIFICATION_REFRESH))
        finish()
    }

    override fun setLayID(): Int {
        return R.layout.activity_project_process_details
    }
}
