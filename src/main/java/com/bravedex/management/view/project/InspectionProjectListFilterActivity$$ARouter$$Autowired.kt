/*
 * Sets the target InspectionProjectListFilterActivity's mFilter from the launching intent's
 * "filter" serializable extra, or to null when there is none.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.filter.InspectionProjectFilter

open class `InspectionProjectListFilterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as InspectionProjectListFilterActivity 
        substitute.mFilter = substitute.intent.getSerializableExtra("filter") as InspectionProjectFilter?
    }
}
