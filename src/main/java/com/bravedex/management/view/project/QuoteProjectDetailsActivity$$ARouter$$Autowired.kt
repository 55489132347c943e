/*
 * ARouter calls inject with a QuoteProjectDetailsActivity to copy the intent's "projectId" int
 * extra into its projectId field.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QuoteProjectDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as QuoteProjectDetailsActivity

        // The field's current value serves as the default, so without the extra projectId stays 0.
        substitute.projectId = substitute.intent.getIntExtra("projectId", substitute.projectId)
    }
}
