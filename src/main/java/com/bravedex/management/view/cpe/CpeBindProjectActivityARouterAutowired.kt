/*
 * Fills the Autowired field of CpeBindProjectActivity: inject casts the target to that activity
 * and reads the "Router" serializable extra as a CpeEntity.
 */
package com.bravedex.management.view.cpe

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.CpeEntity

// ARouter locates this injector by the "$$ARouter$$Autowired" class name suffix
class `CpeBindProjectActivity$$ARouter$$Autowired`:ISyringe {

     private var serializationService:SerializationService? = null

     override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
          val substitute = target as CpeBindProjectActivity;
        // A missing extra yields null, while an extra of another type makes this cast throw.
        substitute.mCpeEntity = substitute.getIntent().getSerializableExtra("Router") as CpeEntity?
     }
}
