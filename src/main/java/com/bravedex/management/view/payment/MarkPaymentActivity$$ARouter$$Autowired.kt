/*
 * Fills MarkPaymentActivity's fromId and pageType from the "id" and "PageType" int extras. When an
 * extra is absent, the field keeps its current value, because that value is passed to getIntExtra
 * as the default.
 */
package com.bravedex.management.view.payment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name
class `MarkPaymentActivity$$ARouter$$Autowired`:ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MarkPaymentActivity

        substitute.fromId = substitute.intent.getIntExtra("id", substitute.fromId)
        substitute.pageType = substitute.intent.getIntExtra("PageType", substitute.pageType)

    }
}
