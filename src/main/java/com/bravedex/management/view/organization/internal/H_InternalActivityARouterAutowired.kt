/*
 * Copies the "type" int extra from the activity's intent into H_InternalActivity.mPageType when
 * inject is called, keeping the field's current value (0 by default) if the extra is absent.
 */
package com.bravedex.management.view.organization.internal

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H_InternalActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: H_InternalActivity = `object` as H_InternalActivity
        substitute.mPageType = substitute.intent.getIntExtra("type", substitute.mPageType)

    }
}
