/*
 * Fills ProjectCompletedApplyDetailActivity's two injected fields from the launching intent:
 * "bean" into mProjectEntity and "Notification" into mNotificationEntity.
 */
package com.bravedex.management.view.completed

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.ProjectEntity

class `ProjectCompletedApplyDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target fails at the first !!.
        val substitute = target as ProjectCompletedApplyDetailActivity?
        substitute!!.mProjectEntity = substitute!!.intent!!.getSerializableExtra("bean") as ProjectEntity?;
        // Each extra is optional and yields null when absent; the detail screen takes its ids from
        // whichever entities are present.
        substitute!!.mNotificationEntity = substitute!!.intent!!.getSerializableExtra("Notification") as NotificationEntity?;
        
    }
}
