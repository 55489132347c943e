/*
 * Copies intent extras into the activity's fields under the keys "orderId", "ContractId",
 * "Notification" and "source". Each int keeps the field's current value when its extra is missing.
 * The notification is read as a serializable and cast to NotificationEntity.
 */
package com.bravedex.management.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubContractOrderDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as com.bravedex.management.view.order.SubContractOrderDetailsActivity
        substitute.orderId = substitute.intent.getIntExtra("orderId", substitute.orderId)
        substitute.contractId = substitute.intent.getIntExtra("ContractId", substitute.contractId)
        // The cast is to a nullable type, so a missing extra gives null rather than an exception.
        substitute.mNotificationEntity = substitute.intent.getSerializableExtra("Notification") as com.bravedex.management.entity.NotificationEntity?
        substitute.mPageType = substitute.intent.getIntExtra("source", substitute.mPageType)
    }
}
