/*
 * Copies the route's "id" extra into QuoteDetailActivity.param_id when the router injects into
 * that activity.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QuoteDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as QuoteDetailActivity

        // When the extra is absent, the field keeps its current value, which is 0 by default.
        substitute.param_id = substitute.intent.getIntExtra("id", substitute.param_id)

    }
}
