/*
 * Fills SchedulingActivity's users field from the launching Intent's "users" string extra when
 * inject is called. The cast throws for any other target, and a missing extra leaves users null.
 */
package com.bravedex.management.view.department

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `SchedulingActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SchedulingActivity
    substitute.users = substitute.getIntent().getStringExtra("users")
  }
}
