/*
 * Fills ApplyPaymentDetailsActivity's routed fields from its launch intent. "id" and "PageType"
 * keep the current field values when absent, and "Notification" is cast from the serializable
 * extra, becoming null when missing.
 */
package com.bravedex.management.view.apply.details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.NotificationEntity

// ARouter locates this injector by the name "<activity>$$ARouter$$Autowired"
class `ApplyPaymentDetailsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ApplyPaymentDetailsActivity
    substitute.fromId = substitute.intent.getIntExtra("id", substitute.fromId)
    substitute.pageType = substitute.intent.getIntExtra("PageType", substitute.pageType)
    substitute.notification = substitute.intent.getSerializableExtra("Notification") as NotificationEntity?
  }
}
