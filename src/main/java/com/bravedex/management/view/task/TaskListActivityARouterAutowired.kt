/*
 * Copies the "PageType" and "Project" intent extras into a TaskListActivity's fields.
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

/**由APT生成自动注入代码 */
class `TaskListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var activity = obj as TaskListActivity
        // A missing extra keeps the field's current value.
        activity.pageType = activity.intent.getIntExtra("PageType", activity.pageType)
        // A missing extra sets project to null.
        activity.project = activity.intent.getSerializableExtra("Project") as ProjectEntity?

    }
}
