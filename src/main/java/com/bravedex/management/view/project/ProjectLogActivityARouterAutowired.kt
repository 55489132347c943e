/*
 * Fills ProjectLogActivity's fields from the extras of the intent that opened it: contract and
 * Project as serializable objects, and type and OrderStatus as ints.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.entity.ProjectEntity

class `ProjectLogActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val projectLogActivity = `object` as ProjectLogActivity
        // A missing extra gives null; an extra of another class makes the cast throw.
        projectLogActivity.mSimpleProjectEntity = projectLogActivity.intent.getSerializableExtra("contract") as INameEntity?
        projectLogActivity.mProjectEntity = projectLogActivity.intent.getSerializableExtra("Project") as ProjectEntity?
        projectLogActivity.type = projectLogActivity.intent.getIntExtra("type", projectLogActivity.type)
        projectLogActivity.param_order_status = projectLogActivity.intent.getIntExtra("OrderStatus", projectLogActivity.param_order_status)
    }
}
