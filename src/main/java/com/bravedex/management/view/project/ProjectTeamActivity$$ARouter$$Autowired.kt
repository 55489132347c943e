/*
 * ARouter calls inject with a ProjectTeamActivity to fill its mProject from the launching intent's
 * serializable "Project" extra. The target must be that activity, or the cast throws.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `ProjectTeamActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProjectTeamActivity

        // A missing extra leaves mProject null, and the activity's null checks then skip loading
        // and sending.
        substitute.mProject = substitute.intent.getSerializableExtra("Project") as ProjectEntity?
    }
}
