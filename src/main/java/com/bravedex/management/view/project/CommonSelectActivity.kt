/*
 * Lets the user pick one process or one task from a list and returns the pick to the calling
 * screen as an activity result. The intent extra "type" sets the mode at start: 1 asks the
 * presenter for the processes of the given contract, and 2 asks for the tasks of the given process
 * node. The presenter answers through the view callbacks. Each callback installs the matching
 * adapter on the shared RecyclerView and fills it. Tapping a row puts the entity into the result
 * intent and finishes the activity, so one tap returns a single item.
 */
package com.bravedex.management.view.project

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.contract.AcceptanceReportCommonSelectContract
import com.bravedex.management.mvp.presenter.AcceptanceReportCommonSelectPresenterImpl
import kotlinx.android.synthetic.main.common_rv2.*
import java.io.Serializable
import com.bravedex.management.common.constants.IntentConstant

class CommonSelectActivity : BaseActivity<AcceptanceReportCommonSelectContract.View, AcceptanceReportCommonSelectPresenterImpl>(), AcceptanceReportCommonSelectContract.View {

    /**
     * Any value other than 1 or 2 leaves the screen with no title and sends no request.
     */
    var type: Int = -1      //1 工序设置 2 任务设置
    /**
     * Defaults to -1 and is passed to the process request as-is, so a missing extra still sends
     * -1.
     */
    var contract: Int = -1  //合同
    /**
     * Used only in task mode, where zero or less means no request is made and the list is never
     * filled.
     */
    var pronode: Int = -1   //工序


    override fun setLayID(): Int {
        return R.layout.common_rv2
    }

    /**
     * The extras are read before initView because they decide which request goes out; contract
     * falls back to its own initial -1.
     */
    override fun todo() {
        type = intent.getIntExtra("type", -1)
        contract = intent.getIntExtra("contract", contract)
        pronode = intent.getIntExtra("pronode", -1)

        initView()
    }

    private fun initView() {
        when (type) {
            1 -> {
                setToolbarTitle(getString(R.string.selection_process))
                //请求工序数据
                presenter.getProjectProcess(contract)
            }
            2 -> {
                setToolbarTitle(getString(R.string.select_task))
                if (pronode > 0) {
                    //请求任务数据
                    presenter.getNodeTasks(pronode)
                }
            }
        }
    }

    override fun initPresenter(): AcceptanceReportCommonSelectPresenterImpl {
        return AcceptanceReportCommonSelectPresenterImpl()
    }

    /**
     * 任务适配器
     */
    private val tasksAdapter: BaseQuickAdapter<TaskEntity, BaseViewHolder> =
        object : BaseQuickAdapter<TaskEntity, BaseViewHolder>(R.layout.textview_common_layout, java.util.ArrayList()) {
            // Runs on every bind, so a recycled row gets a new listener that captures the item it
            // currently shows. Both adapters are built with the activity instance, before any
            // presenter callback can arrive.
            override fun convert(holder: BaseViewHolder, item: TaskEntity) {
                holder.setText(R.id.tv_name, item.name)

                holder.getView<View>(R.id.tv_name).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val intent: Intent = Intent()
                        // The cast requires TaskEntity to be Serializable; otherwise it throws
                        // when the row is tapped.
                        intent.putExtra("Task", item as Serializable)
                        // Result code IntentConstant.GET_TASK_RESULTCODE carries a TaskEntity under the "Task" key; the caller
                        // has to match both the code and the key.
                        setResult(IntentConstant.GET_TASK_RESULTCODE, intent)
                        finish()
                    }

                })
            }
        }

    /**
     * 任务列表数据
     */
    override fun onShowTasks(tasks: MutableList<TaskEntity>?) {
        // A null result leaves the list without an adapter, unlike onShowProcesss, which hands its
        // list straight to the adapter.
        if (tasks == null) return

        // One RecyclerView serves both modes, so each callback sets its own adapter before loading
        // data.
        rv_common.adapter = tasksAdapter
        tasksAdapter.setNewInstance(tasks)
        tasksAdapter.setEmptyView(getEmptyView())

    }


    /**
     * 工序适配器
     */
    private val processAdapter: BaseQuickAdapter<ProcessDetailEntity, BaseViewHolder> = object :
        BaseQuickAdapter<ProcessDetailEntity, BaseViewHolder>(R.layout.textview_common_layout, java.util.ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: ProcessDetailEntity) {
            holder.setText(R.id.tv_name, item.name)

            holder.getView<View>(R.id.tv_name).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent: Intent = Intent()
                    intent.putExtra("Process", item as Serializable)
                    // Result code IntentConstant.GET_PROCESS_RESULTCODE carries a ProcessDetailEntity under the "Process" key, kept
                    // apart from the task result code 1515.
                    setResult(IntentConstant.GET_PROCESS_RESULTCODE, intent)
                    finish()
                }

            })
        }
    }

    /**
     * 工序适配器数据
     */
    override fun onShowProcesss(processses: MutableList<ProcessDetailEntity>?) {
        rv_common.adapter = processAdapter
        processAdapter.setNewInstance(processses)
        processAdapter.setEmptyView(getEmptyView())

    }

    /**
     * Fills the task adapter like onShowTasks but takes a non-null list, so it needs no early
     * return.
     */
    override fun onShowProcessTask(taskBeans: MutableList<TaskEntity>) {
        rv_common.adapter = tasksAdapter
        tasksAdapter.setNewInstance(taskBeans)
        tasksAdapter.setEmptyView(getEmptyView())
    }


}
