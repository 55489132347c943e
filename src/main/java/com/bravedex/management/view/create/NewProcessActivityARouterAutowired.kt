/*
 * Hands the launching intent's extras to a NewProcessActivity: inject casts the target and copies
 * the serialized "ProjectTaskBean" and "ProjectBean" extras into its mProcessEntity and
 * mProjectEntity fields, so either may be null.
 */
package com.bravedex.management.view.create

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProcessDetailEntity
import com.bravedex.management.entity.ProjectEntity

// ARouter finds this class by its name
class `NewProcessActivity$$ARouter$$Autowired`: ISyringe {
    /**
     * Fetched on every inject call but not read by the field assignments below.
     */
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        //获取传参方式的实例
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is called with anything other than a NewProcessActivity.
        val substitute = target as NewProcessActivity
        //之后是通过不同的传参方式传递参数
        substitute.mProcessEntity = substitute.intent.getSerializableExtra("ProjectTaskBean") as ProcessDetailEntity?
        substitute.mProjectEntity  = substitute.intent.getSerializableExtra("ProjectBean") as ProjectEntity?
    }
}
