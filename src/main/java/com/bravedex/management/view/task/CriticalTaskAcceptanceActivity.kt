package com.bravedex.management.view.task

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.entity.HotWordEntity
import com.bravedex.management.entity.TaskDemandEntity
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.model.HotWordsModel
import com.bravedex.management.mvp.model.TaskModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

/**
 * 任务验收
 */
class CriticalTaskAcceptanceActivity :
    BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Page modes read from mPageType: TASK_ACCEPTANCE submits to the server together with a
     * summary, while INSPECTION_ACCEPTANCE hides the summary and only returns the rejected list to
     * the caller.
     */
    companion object {
        const val TASK_ACCEPTANCE = 1//任务验收
        const val INSPECTION_ACCEPTANCE = 2//巡检， 不能验收
    }


    @JvmField var mTaskEntity: TaskEntity? = null
    //关键词id
    @JvmField var param_critical: Int = 0

    /**
     * Sent unchanged as the event field of the acceptance request; stays 0 unless set from
     * outside.
     */
    @JvmField var param_event: Int = 0

    @JvmField var mPageType: Int = TASK_ACCEPTANCE


    /**
     * Shared by both receiptTask and rejectTask: on success it posts a refresh event and an
     * acceptance-success event, then closes the page.
     */
    private val mHttpListener = object : OnHttpSuccessListener(true) {
        override fun onSuccess(tag: Any?, data: String?) {
            EventBusUtils.post(EventMessage<Int>(EventCode.NOTIFICATION_REFRESH))
            EventBusUtils.post(EventMessage<Int>(EventCode.TASK_CRITICAL_ACCEPTANCE_SUCCESS))
            finish()
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_critical_task_acceptance
    }

    override fun initPresenter(): BasePresenter<Any>? {
        return BasePresenter()
    }

    /**
     * Order matters: param_critical must be settled before getTaskDemand reads it, and a present
     * task entity overrides whatever critical value the field already held.
     */
    override fun todo() {
        setToolbarTitle("任务验收")
        if (null != mTaskEntity){
            param_critical = mTaskEntity!!.critical
        }

        initView()
        initOnClick()
        getTaskDemand()
    }

    private var taskDemandAdapter: TaskDemandAdapter =
        TaskDemandAdapter(R.layout.item_task_demand_acceptance_layout)

    private fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_demand)
        recyclerView.adapter = taskDemandAdapter
        // Item status values: 0 not yet chosen, 1 passed, 2 rejected; tapping the same button
        // again keeps the same status.
        taskDemandAdapter.setOnItemChildClickListener { adapter, view, position ->
            val taskDemandEntity = taskDemandAdapter.getItem(position)
            when (view.id) {
                R.id.iv_expansion -> {
                    taskDemandEntity.isExpansion = !taskDemandEntity.isExpansion
                }
                R.id.rtv_agree -> {
                    taskDemandEntity.status = 1
                }
                R.id.rtv_reject -> {
                    taskDemandEntity.status = 2
                }
            }
            // Redraws every row so that convert repaints the two buttons and the arrow from the
            // changed item.
            taskDemandAdapter.notifyDataSetChanged()
        }

        if (mPageType == INSPECTION_ACCEPTANCE){
            val liSummary = findViewById<LinearLayout>(R.id.li_summary)
            liSummary.setGone(true)
        }
    }


    /**
     * Summary text, read from et_summary only in task mode at submit time; otherwise it stays
     * empty.
     */
    private var param_summary = ""
    private fun initOnClick() {
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Collects the serial numbers of rejected rows, each followed by a comma:
                // rejecting rows 2 and 4 gives "2,4,".
                val rejectsStr = StringBuffer()
                taskDemandAdapter.data?.let {
                    for ((index, taskDemandEntity) in it.withIndex()) {
                        if (taskDemandEntity.status == 0){
                            showToast("请对验收标准，选择通过或者不通过")
                            // Returning here aborts the whole submit, so nothing is sent while any
                            // row is undecided; an empty list passes straight through.
                            return
                        }
                        if (taskDemandEntity.status == 2){
                            rejectsStr.append(taskDemandEntity.serialNumber)
                            rejectsStr.append(",")
                        }
                    }
                }

                if (mPageType == TASK_ACCEPTANCE){
                    param_summary = findViewById<AppCompatEditText>(R.id.et_summary).text.toString()
                    acceptanceTask(rejectsStr.toString())
                }
                // Any page type other than the two constants makes the button do nothing.
                if (mPageType == INSPECTION_ACCEPTANCE){

                    val intent=Intent()
                    intent.putExtra("fails",rejectsStr.toString())
                    // result code expected by the calling page
                    setResult(IntentConstant.CRUCIAL_TASK_ACCEPTANCE_RESULTS,intent)
                    finish()

                }
            }
        })


    }

    /**
     * Builds the request body; a missing task entity sends id 0.
     */
    private fun acceptanceTask(fails: String) {
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["id"] = mTaskEntity?.id ?: 0
        hashMap["reason"] = param_summary
        hashMap["event"] = param_event
        hashMap["fails"] = fails
        // With no rejected rows, fails is empty and the task is receipted; any rejection sends the
        // whole body, fails list included, to rejectTask.
        if (isEmpty(fails)){
            TaskModel().receiptTask(hashMap, mHttpListener)
        }else{
            TaskModel().rejectTask(hashMap, mHttpListener)

        }
    }

    /**
     * 获取验收标准
     */
    private fun getTaskDemand() {
        // Without a critical id no standards are requested, so the list stays empty and submit
        // goes straight to sending.
        if (param_critical == 0){
            return
        }
        HotWordsModel().getHotWord(
            param_critical,
            object : OnHttpEntityListener<HotWordEntity>() {
                override fun onSucceed(tag: Any?, bean: HotWordEntity) {
                    var taskDemandList = ArrayList<TaskDemandEntity>()
                    bean.terms?.let {
                        for ((index, content) in it.withIndex()) {
                            // Serial numbers start at 1 and follow term order, e.g. terms [a, b]
                            // become standards 1 and 2.
                            taskDemandList.add(TaskDemandEntity(index+1,content))
                        }
                    }
                    // Replaces the whole list, so any earlier statuses are dropped; the empty view
                    // is set afterwards for when terms is null or empty.
                    taskDemandAdapter.setNewInstance(taskDemandList)

                    taskDemandAdapter.setEmptyView(this@CriticalTaskAcceptanceActivity.getEmptyView())

                }
            })
    }

}
