/*
 * Fills a ProjectDetailActivity's fields from its launching Intent: projectId from the "projectId"
 * extra, projectBean from "Project" and page_source from "source". The int fields keep their
 * current values when their extra is absent, while projectBean becomes null.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `ProjectDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ProjectDetailActivity
        val intent = target.intent
        target.projectId = intent.getIntExtra("projectId", target.projectId)
        target.projectBean = intent.getSerializableExtra("Project") as ProjectEntity?
        target.page_source = intent.getIntExtra("source", target.page_source)
    }
}
