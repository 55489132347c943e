/*
 * Binds each task's name to a row and turns a tap on it into the activity's result. The tapped
 * task goes back as a Serializable extra, and the activity then finishes.
 */
package com.bravedex.management.view.project

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.entity.TaskEntity
import com.tencent.qcloud.R

import java.io.Serializable
import com.bravedex.management.common.constants.IntentConstant

class CommonProjectTasksDepartmentAdapter internal constructor(
    private val activity: CommonProjectTasksActivity,
    layoutResId: Int, data: MutableList<TaskEntity>?
) :
    BaseQuickAdapter<TaskEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, departmentBean: TaskEntity) {
        helper.setText(R.id.tv_name, departmentBean.name)

        // The listener is set on every bind and captures this bind's task, so a recycled row
        // returns the task it now shows.
        helper.getView<View>(R.id.tv_name).setOnClickListener() {
            val intent = Intent()
            // The cast requires `TaskEntity` to be Serializable; otherwise a tap throws.
            intent.putExtra("Task", departmentBean as Serializable)
            // Result code IntentConstant.GET_TASK_RESULTCODE with the "Task" extra is what the caller reads back; the activity
            // closes right after.
            activity.setResult(IntentConstant.GET_TASK_RESULTCODE, intent)
            activity.finish()
        }
    }


}
