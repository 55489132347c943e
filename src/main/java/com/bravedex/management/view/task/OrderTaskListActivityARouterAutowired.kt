/*
 * Copies the serializable "Project" extra from the activity's intent into
 * OrderTaskListActivity.mProjectBean when inject is called; target must be an
 * OrderTaskListActivity, or the cast throws.
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `OrderTaskListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java)
        val substitute = target as OrderTaskListActivity
        substitute.mProjectBean = substitute.getIntent().getSerializableExtra("Project") as ProjectEntity?
    }
}
