/*
 * Implements ARouter's ISyringe injection for WeChatLeadOperateActivity by copying the launching
 * intent's "source" int extra into the activity's source field.
 */
package com.bravedex.management.view.wxlead

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name when injecting WeChatLeadOperateActivity
class `WeChatLeadOperateActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WeChatLeadOperateActivity
        // The field's current value is passed as the default, so a missing extra leaves source at
        // HOME_PAGE.
        substitute.source = substitute.intent.getIntExtra("source", substitute.source)
    }
}
