/*
 * Shows one process in a full-screen dialog that reuses the task-detail layout. It is opened
 * either with a TaskEntity, whose id the presenter uses to fetch the detail, or with a
 * ProcessDetailEntity that is shown at once. onShowData fills the views and stores the detail in
 * currentEntity. The update and delete buttons act only on that stored detail. Update opens
 * NewProcessActivity with it, while delete asks for confirmation, calls the presenter, and on
 * success posts a refresh event and closes.
 */
package com.bravedex.management.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.adpter.AccessoryAdapter
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.ProcessDetailContract
import com.bravedex.management.mvp.presenter.ProcessDetailPresenterImpl
import com.bravedex.management.view.create.NewProcessActivity
import com.norbemex.baselibrary.base.BaseFullScreenDialog
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

import java.io.Serializable

/**
 * 工程任务详情
 */
class DialogProcessDetail : BaseFullScreenDialog(), ProcessDetailContract.View, View.OnClickListener{

    /**
     * Task passed by the TaskEntity overload of newInstance; only its id is used, to request the
     * process detail.
     */
    private var entity: TaskEntity? = null

    /**
     * Built with this dialog as its ProcessDetailContract.View, so its results come back through
     * onShowData and onDeleteProcessSuccess.
     */
    private var presenter: ProcessDetailPresenterImpl? = ProcessDetailPresenterImpl(this)

    internal var type = 0

    /**
     * Detail currently on screen; update and delete read it, and it stays null until a detail is
     * passed in or loaded.
     */
    var currentEntity: ProcessDetailEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A dialog made by the ProcessDetailEntity overload has no task but the detail itself,
            // which onViewCreated shows.
            entity = arguments!!.getSerializable(PROJETCTTASK) as TaskEntity?
            currentEntity = arguments!!.getSerializable(PROJETCTTASK2) as ProcessDetailEntity?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_new_task_layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a task or a detail, the view keeps its layout defaults and no listeners are
        // attached.
        if (entity ==null && currentEntity == null){
            return
        }

        // Only the task form triggers a request; the id is sent as a string.
        entity?.let { presenter?.getProcessDetail(it.id.toString()) }

        // The shared layout is adapted for a process: two task-only sections are hidden, the
        // behavior section is shown, and the field titles are replaced with process labels.
        requireView().findViewById<LinearLayout>(R.id.process_View).visibility  = View.GONE
        requireView().findViewById<LinearLayout>(R.id.item_3).visibility  = View.GONE
        requireView().findViewById<LinearLayout>(R.id.behavior_layout).visibility  = View.VISIBLE
        requireView().findViewById<TextView>(R.id.status_title).setText(R.string.process_status)
        requireView().findViewById<TextView>(R.id.typeName).setText(R.string.process_name)
        requireView().findViewById<TextView>(R.id.principal).setText(R.string.person_in_charge)
        requireView().findViewById<TextView>(R.id.status_title).setText(R.string.degree_of_completion)
        requireView().findViewById<TextView>(R.id.summarytitle).setText(R.string.process_note)
        requireView().findViewById<TextView>(R.id.attachmentType).setText(R.string.process_attachment)

        val mTvClose = view.findViewById<ImageView>(R.id.close)
        mTvClose.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.delete).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.update).setOnClickListener(this)
        // A detail passed in directly is shown without a request, since no task is present to
        // trigger one.
        currentEntity?.let { onShowData(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close->{
                dismiss()
            }
            R.id.update->{
                // Until a detail is loaded, update does nothing; once it is, the detail goes to
                // NewProcessActivity under the "ProjectTaskBean" extra and this dialog closes.
                if (currentEntity!=null){
                    val intent = Intent(context, NewProcessActivity::class.java)
                    intent.putExtra("ProjectTaskBean",(currentEntity as Serializable))
                    context!!.startActivity(intent)
                    dismiss()
                }
            }
            R.id.delete->{
                // Deletion runs only after the user confirms the warning, and only when a detail
                // is held, using that detail's id.
                DialogUtils.getInstance().showWarningDialog(activity, "提示", "是否确定删除流程？", object :MyDialogOnClickListener(){
                    override fun onConfirm() {
                        if (currentEntity!=null){
                            presenter!!.deleteProcess(currentEntity!!.id)
                        }
                    }
                })
            }
        }
    }

    /**
     * Drops the presenter reference when the dialog is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter!=null){
            presenter = null
        }
    }

    /**
     * A result arriving with no data, or after the view is gone, is ignored so no view lookup runs
     * on a destroyed dialog.
     */
    override fun onShowData(data: ProcessDetailEntity?) {
        if (data==null || view==null){
            return
        }
        // Storing the loaded detail here makes later update and delete clicks use the fetched data
        // rather than the task.
        this.currentEntity = data
        requireView().findViewById<TextView>(R.id.milestone).text = data.name
        requireView().findViewById<TextView>(R.id.manager).text = data.managerName
        requireView().findViewById<TextView>(R.id.bgn).text = DateUtil.formatToYMD(data.bgndate)
        requireView().findViewById<TextView>(R.id.due).text = DateUtil.formatToYMD(data.duedate)

        requireView().findViewById<TextView>(R.id.tv_project).text = data.contractName
        // Appending "" turns the summary into a String for the TextView.
        requireView().findViewById<TextView>(R.id.summary).text = data.summary + ""


        //任务附件
        val accessoryAdapter = AccessoryAdapter(data.files)
        // Nested scrolling is disabled so the file list scrolls with the surrounding layout rather
        // than on its own.
        requireView().findViewById<RecyclerView>(R.id.rv_files).layoutManager = LinearLayoutManager(hostAct)
        requireView().findViewById<RecyclerView>(R.id.rv_files).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_files).adapter = accessoryAdapter
    }

    override fun onDeleteProcessSuccess() {
        ToastUtils.showShort(getString(R.string.successful_operation))
        // Other screens listening for event code EventCode.ProcessTreeRefresh can refresh after the delete.
        EventBusUtils.post(EventMessage(EventCode.ProcessTreeRefresh))
        dismiss()
    }

    companion object {
        /**
         * Bundle keys: "Task" holds a TaskEntity and "Task2" a ProcessDetailEntity; onCreate reads
         * both, and each factory fills only one.
         */
        private var PROJETCTTASK: String = "Task"
        private var PROJETCTTASK2: String = "Task2"

        /**
         * Creates a dialog that loads its detail through the presenter from the task's id.
         */
        fun newInstance(entity: TaskEntity): DialogProcessDetail {
            val fragment = DialogProcessDetail()
            val args = Bundle()
            args.putSerializable(PROJETCTTASK, entity)
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the entity under "Task2", which onCreate reads back as the detail to show.
         */
        fun newInstance(entity: ProcessDetailEntity): DialogProcessDetail {
            val fragment = DialogProcessDetail()
            val args = Bundle()
            args.putSerializable(PROJETCTTASK2, entity)
            fragment.arguments = args
            return fragment
        }
    }

}
