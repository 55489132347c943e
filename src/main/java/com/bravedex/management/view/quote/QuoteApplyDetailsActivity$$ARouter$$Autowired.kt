/*
 * Reads a QuoteApplyDetailsActivity's launch extras into its fields. "Notification" becomes a
 * NotificationEntity, or null if absent. "PageType" and "id" are ints that keep the fields'
 * current values when absent.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.NotificationEntity

class `QuoteApplyDetailsActivity$$ARouter$$Autowired` : ISyringe {
private var serializationService: SerializationService? = null

override fun inject(target: Any?) {
serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
val substitute = target as QuoteApplyDetailsActivity
    substitute.notification = substitute.intent.getSerializableExtra("Notification") as NotificationEntity?
    substitute.pageType = substitute.intent.getIntExtra("PageType", substitute.pageType)
    // The activity's initView replaces param_id with the notification's target whenever a
    // notification was passed.
    substitute.param_id = substitute.intent.getIntExtra("id", substitute.param_id)
}
}
