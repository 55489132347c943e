/*
 * Copies the "single" boolean extra from the launching intent onto a SelectVendorsActivity, and
 * keeps the field's current value when the extra is absent.
 */
package com.bravedex.management.view.select

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects intent extras into SelectVendorsActivity's autowired fields.
class `SelectVendorsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed anything other than a
        // SelectVendorsActivity.
        val substitute = `object` as SelectVendorsActivity

        // Field
        substitute.single = substitute.intent.getBooleanExtra("single", substitute.single)
    }
}
