/*
 * Fills a LogDetailsActivity from its intent: the serializable "bean" extra becomes mProjectLog,
 * and the int "owner" extra becomes param_owner, which keeps its current value when the extra is
 * missing.
 */
package com.bravedex.management.view.worklog

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectLogEntity

class `LogDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as LogDetailsActivity
        // A missing "bean" extra leaves mProjectLog null, so the activity makes no requests.
        substitute.mProjectLog = substitute.intent.getSerializableExtra("bean") as ProjectLogEntity?
        substitute.param_owner = substitute.intent.getIntExtra("owner", substitute.param_owner)
    }
}
