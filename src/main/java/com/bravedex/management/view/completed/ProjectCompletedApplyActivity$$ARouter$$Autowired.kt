/*
 * Fills ProjectCompletedApplyActivity.mProjectEntity from the launching intent's "bean"
 * serializable extra when ARouter injects the activity.
 */
package com.bravedex.management.view.completed

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `ProjectCompletedApplyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target fails at the !! below, and any other type fails this cast; a missing extra
        // just leaves the field null.
        val substitute = target as ProjectCompletedApplyActivity?
        substitute!!.mProjectEntity = substitute!!.intent!!.getSerializableExtra("bean") as ProjectEntity?;
        
    }
}
