/*
 * Sets CameraBillDetailsActivity's cameraBillEntity from the Intent's "bean" serializable extra
 * when inject is called. The list screen stores the tapped bill under that key.
 */
package com.bravedex.management.view.device

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.CameraBillEntity

public class `CameraBillDetailsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CameraBillDetailsActivity
    // A missing extra yields null, but an extra of another type would make the cast throw.
    substitute.cameraBillEntity = substitute.intent.getSerializableExtra("bean") as CameraBillEntity?
  }
}
