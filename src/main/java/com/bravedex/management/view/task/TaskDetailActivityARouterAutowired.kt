/*
 * Fills TaskDetailActivity's fields from its launching intent: mTaskBean from the serializable
 * "Task" extra, and param_owner from the "owner" int extra, keeping the current value when that
 * extra is absent.
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.TaskEntity

class `TaskDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any object other than a TaskDetailActivity.
        val substitute = `object` as TaskDetailActivity
        substitute.mTaskBean =
            substitute.intent.getSerializableExtra("Task") as TaskEntity?
        substitute.param_owner = substitute.intent.getIntExtra("owner", substitute.param_owner)
    }
}
