/*
 * Fills SelectUserActivity's injectable fields from the extras of the intent that launched it.
 */
package com.bravedex.management.view.select

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectUserActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  /**
   * The cast requires target to be a SelectUserActivity. Each field is read with its current value
   * as the default, so a missing extra leaves the field's initializer in place. isSingle is read
   * from the "single" key.
   */
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    val substitute = target as SelectUserActivity
    substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    substitute.isSingle = substitute.intent.getBooleanExtra("single", substitute.isSingle)
    substitute.target = substitute.intent.getIntExtra("target", substitute.target)
    substitute.status = substitute.intent.getIntExtra("status", substitute.status)
  }
}
