/*
 * Copies intent extras into SelectDepartmentPersonnelActivity. The int extra "department" goes
 * into param_team and the boolean "Radio" into isRadio. Each field keeps its current value when
 * its extra is absent.
 */
package com.bravedex.management.view.select

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectDepartmentPersonnelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is handed any other kind of object.
        val substitute = target as SelectDepartmentPersonnelActivity
        substitute.param_team =
            substitute.intent.getIntExtra("department", substitute.param_team)
        substitute.isRadio = substitute.intent.getBooleanExtra("Radio", substitute.isRadio)
    }
}
