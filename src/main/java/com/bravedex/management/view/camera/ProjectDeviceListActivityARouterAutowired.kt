/*
 * Injects ProjectDeviceListActivity's routed arguments from its launching intent: the "Project"
 * extra becomes mProject and "OrderStatus" becomes param_order_status. A missing "OrderStatus"
 * keeps the field's current value, 999 by default.
 */
package com.bravedex.management.view.camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `ProjectDeviceListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProjectDeviceListActivity
        substitute.mProject = substitute.intent.getSerializableExtra("Project") as ProjectEntity?
        substitute.param_order_status =
            substitute.intent.getIntExtra("OrderStatus", substitute.param_order_status)
    }
}
