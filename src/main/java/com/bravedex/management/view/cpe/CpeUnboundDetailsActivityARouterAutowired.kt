/*
 * Injects intent data for ARouter: inject casts the target to CpeUnboundDetailsActivity and copies
 * a string extra into router_seq, which getRouter reads.
 */
package com.bravedex.management.view.cpe

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the router serial from the "RouterId" intent extra.
 */
class `CpeUnboundDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CpeUnboundDetailsActivity
        // When the extra is missing, router_seq becomes null in place of its empty-string default.
        substitute.router_seq = substitute.intent.getStringExtra("RouterId")
    }
}
