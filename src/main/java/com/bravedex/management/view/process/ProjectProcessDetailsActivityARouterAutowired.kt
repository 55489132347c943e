/*
 * Copies intent extras into the fields of ProjectProcessDetailsActivity. "PageType" goes into type
 * and "ProcessId" into processId, and each keeps the field's current value when its extra is
 * absent. "Notification" is read as a Serializable into mNotificationEntity.
 */
package com.bravedex.management.view.process

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.NotificationEntity

public class `ProjectProcessDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProjectProcessDetailsActivity
        substitute.type =
            substitute.getIntent().getIntExtra("PageType", substitute.type)
        substitute.processId =
            substitute.getIntent().getIntExtra("ProcessId", substitute.processId)
        // If the extra is absent, the nullable cast stores null.
        substitute.mNotificationEntity = substitute.getIntent()
            .getSerializableExtra("Notification") as NotificationEntity?
    }
}
