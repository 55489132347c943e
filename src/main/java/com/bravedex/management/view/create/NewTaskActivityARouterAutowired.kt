/*
 * Copies NewTaskActivity's launching Intent extras into its @Autowired fields, using the
 * annotation names as keys.
 */
package com.bravedex.management.view.create

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TaskEntity

// ARouter looks this class up by name
class `NewTaskActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NewTaskActivity
        // Each getIntExtra call uses the field's current value as its default, so a missing type
        // keeps PROCESS_TASK and a missing projectId keeps 0. An absent task, project or title
        // becomes null.
        substitute.pageType = substitute.intent.getIntExtra("type", substitute.pageType)
        substitute.param_contract = substitute.intent.getIntExtra("projectId", substitute.param_contract)
        substitute.mTaskEntity = substitute.intent.getSerializableExtra("ProjectTaskBean") as TaskEntity?
        substitute.mProjectEntity = substitute.intent.getSerializableExtra("Project") as ProjectEntity?
        substitute.mActionBarTitle = substitute.intent.getStringExtra("Title")

    }
}
