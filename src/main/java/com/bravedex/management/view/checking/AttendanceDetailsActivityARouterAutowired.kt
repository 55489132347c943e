/*
 * Copies the "type" int extra from the AttendanceDetailsActivity launch intent into its type
 * field, using the field's current value as the default when the extra is absent.
 */
package com.bravedex.management.view.checking

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AttendanceDetailsActivity$$ARouter$$Autowired`: ISyringe  {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other class throws ClassCastException here.
        val substitute = target as AttendanceDetailsActivity
        substitute.let {
            it.type = substitute.intent.getIntExtra("type",substitute.type)
        }
    }
}
