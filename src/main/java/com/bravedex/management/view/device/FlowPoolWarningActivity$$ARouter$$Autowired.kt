/*
 * Fills FlowPoolWarningActivity.mFlowInfo from the launching intent's serializable "bean" extra
 * when ARouter injects the activity.
 */
package com.bravedex.management.view.device

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.FlowInfoEntity

class `FlowPoolWarningActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if a different target is passed in.
        val substitute = target as FlowPoolWarningActivity
        // A missing extra leaves mFlowInfo null, while an extra of another type makes the cast
        // throw.
        substitute.mFlowInfo = substitute.getIntent().getSerializableExtra("bean") as FlowInfoEntity?
    }
}
