/*
 * Copies the "Project" serializable intent extra into DocumentationRootActivity.mProjectEntity; a
 * missing extra leaves it null, while a target or extra of another type throws ClassCastException.
 */
package com.bravedex.management.view.document

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `DocumentationRootActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DocumentationRootActivity
        substitute.mProjectEntity = substitute.intent.getSerializableExtra("Project") as ProjectEntity?
    }
}
