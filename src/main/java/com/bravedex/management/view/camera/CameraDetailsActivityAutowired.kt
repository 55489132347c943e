/*
 * Reads the "CameraId" int extra into CameraDetailsActivity.cameraId during ARouter injection.
 */
package com.bravedex.management.view.camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CameraDetailsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CameraDetailsActivity
    // The field's current value, 0 by default, is the fallback, so a missing extra leaves cameraId
    // at 0 and the details page requests camera 0.
    substitute.cameraId = substitute.intent.getIntExtra("CameraId", substitute.cameraId)
  }
}
