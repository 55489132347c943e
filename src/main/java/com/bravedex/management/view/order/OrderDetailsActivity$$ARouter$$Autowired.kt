/*
 * Fills an OrderDetailsActivity's fields from the intent that launched it: the serialized order
 * under "bean", the int "source", the serialized notification under "Notification" and the int
 * "orderId". Either int keeps the field's current value when its extra is absent.
 */
package com.bravedex.management.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.NotificationEntity
import com.bravedex.management.entity.OrderedTaskEntity

class `OrderDetailsActivity$$ARouter$$Autowired`:ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not an OrderDetailsActivity.
        val substitute = target as OrderDetailsActivity
        substitute.orderTask = substitute.intent.getSerializableExtra("bean") as OrderedTaskEntity?
        substitute.source = substitute.intent.getIntExtra("source", substitute.source)
        substitute.mNotificationEntity = substitute.intent.getSerializableExtra("Notification") as NotificationEntity?
        substitute.orderId = substitute.intent.getIntExtra("orderId", substitute.orderId)
    }


}
