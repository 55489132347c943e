package com.bravedex.management.view.apply

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * This class generate by ARouter with ARouter-compiler.
 * Do not modify!
 */
class `ApplyPaymentActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A direct cast is used here, so passing a target that is not an ApplyPaymentActivity throws
    // ClassCastException.
    val substitute: ApplyPaymentActivity = target as ApplyPaymentActivity
    // When the intent has no "id" extra, the field's current value is used as the default, which
    // leaves it at 0.
    substitute.fromId = substitute.intent.getIntExtra("id", substitute.fromId)
  }
}
