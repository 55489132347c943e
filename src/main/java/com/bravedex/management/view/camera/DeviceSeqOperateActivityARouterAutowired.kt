/*
 * Copies the `"PageType"` and `"projectId"` int extras from the target activity's intent into its
 * fields. When an extra is absent, the field's current value (0) is kept as the default, so the
 * extra keys must match these strings exactly.
 */
package com.bravedex.management.view.camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DeviceSeqOperateActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t: DeviceSeqOperateActivity = target as DeviceSeqOperateActivity
        t.pageType = t.getIntent().getIntExtra("PageType", t.pageType)
        t.projectId = t.getIntent().getIntExtra("projectId", t.projectId)
    }
}
