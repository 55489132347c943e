/*
 * Fills CpeBillDetailsActivity.cpeBillEntity from the activity's intent extra "bean" when inject
 * is called with that activity.
 */
package com.bravedex.management.view.device

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.CpeBillEntity

class `CpeBillDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // inject accepts only a CpeBillDetailsActivity; any other target throws
        // ClassCastException.
        val substitute = target as CpeBillDetailsActivity
        // A missing extra becomes null through the nullable cast.
        substitute.cpeBillEntity = substitute.intent.getSerializableExtra("bean") as CpeBillEntity?
    }
}
