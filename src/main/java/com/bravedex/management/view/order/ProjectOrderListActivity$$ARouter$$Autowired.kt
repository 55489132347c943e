/*
 * Copies extras from the launching Intent into ProjectOrderListActivity's @JvmField fields. The
 * Project extra becomes projectEntity, and OrderStatus becomes param_order_status. When
 * OrderStatus is missing, the field keeps its current value.
 */
package com.bravedex.management.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `ProjectOrderListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is any other type.
        val substitute = target as ProjectOrderListActivity
        substitute.projectEntity =
            substitute.intent.getSerializableExtra("Project") as ProjectEntity?
        substitute.param_order_status =
            substitute.intent.getIntExtra("OrderStatus", substitute.param_order_status)
    }
}
