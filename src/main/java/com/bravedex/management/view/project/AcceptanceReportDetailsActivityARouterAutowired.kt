/*
 * Copies the "id" and "owner" int intent extras into the param_id and param_owner fields of
 * AcceptanceReportDetailsActivity.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AcceptanceReportDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as AcceptanceReportDetailsActivity
        // The field's current value is the default, so a missing extra leaves it unchanged, which
        // is 0 unless set earlier.
        substitute.param_id = substitute.intent.getIntExtra("id", substitute.param_id)
        substitute.param_owner = substitute.intent.getIntExtra("owner", substitute.param_owner)
    }
}
