/*
 * Shows the entry screen for creating a task, with three options that each open a task-creation
 * screen. The incoming "type" extra hides the non-project option when it equals 2. The option
 * chosen decides which extras travel on: the process-task option reuses this activity's own
 * intent, the temporary-task option copies it, and the non-project option starts clean. The screen
 * closes itself when the EventCode.RefreshTasks event is posted.
 */
package com.bravedex.management.view.create

import android.content.Intent
import android.view.View

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ProjectEntity
import com.norbemex.baselibrary.eventbus.EventMessage

import kotlinx.android.synthetic.main.activity_new_task_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description : 新建任务首页
 */
class NewTaskHomeActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {

    var project: ProjectEntity? = null

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_task_home
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.newTask))
        item_newProcessTask.setOnClickListener(this)
        newTemporaryTask.setOnClickListener(this)
        nonProjectTemporaryTask.setOnClickListener(this)

        // A missing "type" extra reads as 0, which keeps all three options visible.
        val type = intent.getIntExtra("type", 0)
        project = intent.getSerializableExtra("ProjectBean") as? ProjectEntity
        if (type == 2) {
            nonProjectTemporaryTask.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.item_newProcessTask -> {//新流程任务
                // This is this activity's own Intent object, not a copy, so setClass retargets it
                // and every incoming extra, "type" included, is passed on unchanged.
                val intent = intent
                intent.setClass(this, NewProcessTaskActivity::class.java)
                startActivity(intent)
            }
            R.id.newTemporaryTask -> {//新临时任务
                // Forwards the incoming extras, then overwrites "type" with 101 on a copy of
                // this activity's intent.
                val intent = Intent(intent)
                intent.setClass(this, NewTemporaryTaskActivity::class.java)
                intent.putExtra("type", 101)
                startActivity(intent)
            }
            R.id.nonProjectTemporaryTask -> {//非项目临时任务
                // A fresh intent forwards none of the incoming extras, so the target screen sees
                // only type 105.
                val intent = Intent(this, NewTemporaryTaskActivity::class.java)
                intent.putExtra("type", 105)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Closes this screen when the event with code EventCode.RefreshTasks is posted, on the main thread.
        if (msg.code == EventCode.RefreshTasks) {
            finish()
        }
    }
}
