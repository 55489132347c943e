/*
 * Lets the user hand a task over to one other person with a note. Clicking the executor row opens
 * a single-choice user picker, whose result stores the chosen user's id and shows the name. The
 * confirm button validates the input and submits it. mTaskBean must already be filled from the
 * launching intent by the ARouter injector, or confirm silently does nothing. On a successful
 * request the screen posts two events so other screens can refresh, then closes.
 */
package com.bravedex.management.view.task

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.entity.TaskEntity
import com.bravedex.management.mvp.model.TaskModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.bravedex.management.common.constants.EventCode

/**
 * 移交任务
 */
class TaskTransferActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Kept as a plain Java field so the injector can assign the "Task" intent extra directly; it
     * stays null until that injection has run.
     */
    @JvmField
    var mTaskBean: TaskEntity? = null

    /**
     * Id of the chosen executor; 0 means nobody has been picked yet, which breakdownTask rejects
     * with a message.
     */
    private var param_executors: Int = 0
    private var param_summary: String = ""

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("转派任务")
        initView()
    }

    private fun initView() {
        findViewById<ItemViewGroup>(R.id.tv_executive).setOnClickListener {
            // single=true asks the picker for one user; 1010 is the value onActivityResult looks
            // for.
            ARouter.getInstance().build("/App/selectUsers2")
                .withBoolean("single", true)
                .navigation(this@TaskTransferActivity, 1010)
        }

        findViewById<Button>(R.id.btn_define).setOnClickListener {
            breakdownTask()
        }
    }

    private fun breakdownTask() {
        // Without an injected task there is nothing to submit, so the click is ignored with no
        // message.
        val task = mTaskBean ?: return
        if (0 == param_executors) {
            showToast("请添加执行人")
            return
        }

        // Read at submit time rather than tracked live, so whatever is in the box when confirm is
        // pressed is what gets sent.
        param_summary = findViewById<EditText>(R.id.tv_summary).text.toString()
        if (isEmpty(param_summary)) {
            showToast("请输入执行内容")
            return
        }

        // Task id, contract and event come from the injected task, while summary and executors
        // come from this screen; executors is a single id, not a list.
        val requestParams: MutableMap<String, Any> = HashMap()
        requestParams["task"] = task.id
        requestParams["contract"] = task.contract
        requestParams["summary"] = param_summary
        requestParams["executors"] = param_executors
        requestParams["event"] = task.event
        TaskModel().breakdownTask(requestParams, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                // Posted before finish so listeners can update while this screen closes; the empty
                // string is only a placeholder payload.
                EventBusUtils.post(EventMessage<String>(
                    EventCode.TASK_TRANSFER_SUCCEEDED,
                    ""
                ))
                EventBusUtils.post(EventMessage<String>(EventCode.NOTIFICATION_REFRESH, ""))

                finish()
                showToast(R.string.submit_successfully)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // The branch keys on the result code, so a pick is taken only when the picker finishes
            // with 1010 as its result code.
            1010 -> {
                if (null != data) {
                    // The as? cast yields null if the extra is missing or not a list, and the
                    // earlier choice then stays unchanged.
                    val contacts: List<UserEntity>? = data.getSerializableExtra("contacts") as? MutableList<UserEntity>
                    if (null != contacts && 0 < contacts.size) {
                        findViewById<ItemViewGroup>(R.id.tv_executive).setRightText(contacts[0].name)
                        // Only the first contact is used; an empty list leaves the previous
                        // executor in place.
                        param_executors = contacts[0].id
                    }
                }
            }
        }
    }

    override fun setLayID(): Int = R.layout.activity_task_transfer
}
