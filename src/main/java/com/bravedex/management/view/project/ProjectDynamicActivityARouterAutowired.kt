/*
 * Fills ProjectDynamicActivity.mProject from the Serializable intent extra stored under the key
 * "Project". A missing extra leaves it null, and a value of another type fails the cast with an
 * exception.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

// ARouter 按类名查找此注入器
class `ProjectDynamicActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProjectDynamicActivity
        substitute.mProject = substitute.intent.getSerializableExtra("Project") as ProjectEntity?
    }
}
