/*
 * Copies four intent extras into TaskDemandActivity's public fields. For the int and boolean
 * extras, the field's current value is the default, so a missing extra leaves it unchanged.
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills TaskDemandActivity's fields from the intent extras; ARouter finds this class by its name
class `TaskDemandActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = target as TaskDemandActivity
        substitute.param_id = substitute.intent.getIntExtra("critical", substitute.param_id)
        // fails has no default, so a missing "fails" extra sets it to null.
        substitute.fails = substitute.intent.getSerializableExtra("fails") as ArrayList<Int>?
        substitute.taskStatus = substitute.intent.getIntExtra("taskStatus", substitute.taskStatus)
        substitute.showStatus = substitute.intent.getBooleanExtra("showStatus", substitute.showStatus)
    }
}
