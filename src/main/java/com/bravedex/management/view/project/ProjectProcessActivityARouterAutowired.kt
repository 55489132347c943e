package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

/**
 * Fills in mProjectEntity and param_order_status from the launch intent; a missing "OrderStatus"
 * keeps the default of 999.
 */
class `ProjectProcessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val projectProcessActivity = `object` as ProjectProcessActivity
        // If this extra is missing, projectId stays 0 and getProcess sends no request.
        projectProcessActivity.mProjectEntity = projectProcessActivity.intent.getSerializableExtra("Project") as ProjectEntity?
        projectProcessActivity.param_order_status = projectProcessActivity.intent.getIntExtra("OrderStatus", projectProcessActivity.param_order_status)
    }
}
