/*
 * Fills the activity's project field when ARouter injection runs: inject looks up the
 * serialization service, casts the target to the activity and passes it to injectFields, which
 * reads the "bean" intent extra.
 */
package com.bravedex.management.view.completed

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `NewProjectCompletedApplyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        injectFields(target as NewProjectCompletedApplyActivity)
    }


    private fun injectFields(instance: NewProjectCompletedApplyActivity) {
        // A missing extra gives null, and an extra of any other type throws on the cast.
        instance.mProjectEntity = instance.intent.getSerializableExtra("bean") as ProjectEntity?
    }
}
