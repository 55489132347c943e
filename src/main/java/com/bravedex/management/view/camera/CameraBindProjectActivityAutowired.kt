/*
 * Copies the serializable "Camera" extra of the launching intent into
 * CameraBindProjectActivity.mCamera when ARouter injects the activity.
 */
package com.bravedex.management.view.camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.bean.CameraEntity

class `CameraBindProjectActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CameraBindProjectActivity
    // A missing extra yields null, so the bind page fills nothing and binds nothing; an extra of
    // another type makes the cast throw.
    substitute.mCamera = substitute.intent.getSerializableExtra("Camera") as CameraEntity?
  }
}
