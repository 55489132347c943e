/*
 * Copies launch extras into the activity's fields: the serialized "Task" entity and the "eventId",
 * "PageType" and "critical" ints.
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.TaskEntity

class `CriticalTaskAcceptanceActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val target = `object` as CriticalTaskAcceptanceActivity

        // Field injection
        target.mTaskEntity = target.getIntent().getSerializableExtra("Task") as TaskEntity?
        target.param_event = target.getIntent().getIntExtra("eventId", target.param_event)
        // Each int extra falls back to the field's current value, so a missing PageType keeps
        // TASK_ACCEPTANCE and missing ids keep 0.
        target.mPageType = target.getIntent().getIntExtra("PageType", target.mPageType)
        target.param_critical = target.getIntent().getIntExtra("critical", target.param_critical)

    }
}
