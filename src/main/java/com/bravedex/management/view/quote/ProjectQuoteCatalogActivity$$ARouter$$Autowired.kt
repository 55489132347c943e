/*
 * Copies the "Project" extra from a ProjectQuoteCatalogActivity's launching intent into its
 * mProjectEntity field when inject receives that activity; if the extra is absent the field
 * becomes null.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `ProjectQuoteCatalogActivity$$ARouter$$Autowired` : ISyringe {
private var serializationService: SerializationService? = null

override fun inject(target: Any?) {
serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
// A target that is not a ProjectQuoteCatalogActivity makes this cast throw.
val substitute = target as ProjectQuoteCatalogActivity
    substitute.mProjectEntity = substitute.intent.getSerializableExtra("Project") as ProjectEntity?
}
}
