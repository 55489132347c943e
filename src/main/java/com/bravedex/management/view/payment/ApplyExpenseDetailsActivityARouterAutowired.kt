/*
 * Copies ApplyExpenseDetailsActivity's routed fields from its launching intent. The id and
 * PageType ints fall back to the fields' current values when absent. Notification is read as a
 * Serializable and cast to NotificationEntity.
 */
package com.bravedex.management.view.payment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.NotificationEntity

class `ApplyExpenseDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as ApplyExpenseDetailsActivity
        target.fromId = target.intent.getIntExtra("id", target.fromId)
        target.pageType = target.intent.getIntExtra("PageType", target.pageType)
        // When the extra is absent, getSerializableExtra returns null, so notification becomes
        // null.
        target.notification = target.intent.getSerializableExtra("Notification") as NotificationEntity?
    }
}
