/*
 * Copies the required device_cpe string extra from the launching intent into
 * CpeDetailsActivity.deviceSeq, and also looks up ARouter's SerializationService.
 */
package com.bravedex.management.view.cpe

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CpeDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CpeDetailsActivity
        // A missing extra makes !! throw a NullPointerException.
        substitute.deviceSeq = substitute.intent.getStringExtra("device_cpe")!!
    }
}
