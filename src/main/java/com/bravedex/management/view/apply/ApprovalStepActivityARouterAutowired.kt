/*
 * Fills ApprovalStepActivity's roleBean and defaultName from its launching intent's "bean" and
 * "name" extras when ARouter injects it.
 */
package com.bravedex.management.view.apply

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ApplyProcessStepEntity

class `ApprovalStepActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not an ApprovalStepActivity.
        val activity = target as ApprovalStepActivity
        activity.roleBean = activity.intent.getSerializableExtra("bean") as ApplyProcessStepEntity?
        activity.defaultName = activity.intent.getStringExtra("name")
    }
}
