/*
 * Copies the "orderId" int extra from the launching intent into the target activity's orderId
 * field, keeping the field's current value when the extra is absent.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `DecorationProjectDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if inject is handed any other object type.
        val substitute = target as DecorationProjectDetailsActivity 
        substitute.orderId = substitute.intent.getIntExtra("orderId", substitute.orderId)
    }
}
