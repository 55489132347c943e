/*
 * Copies the "WorkFlow" and "PageType" int extras from the launching intent into
 * CreateOrEditWorkFlowActivity's fields. When an extra is absent, the field keeps its current
 * value (0 or 1). The fields hold intent values only after inject runs.
 */
package com.bravedex.management.view.apply

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CreateOrEditWorkFlowActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CreateOrEditWorkFlowActivity
        substitute.workFlowId = substitute.intent.getIntExtra("WorkFlow", substitute.workFlowId)
        substitute.mPageType = substitute.intent.getIntExtra("PageType", substitute.mPageType)

    }
}
