/*
 * When ARouter calls inject, this casts the target to QuoteFilesActivity and reads its "quoteId"
 * int extra into quoteId.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QuoteFilesActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as QuoteFilesActivity
        // If the extra is absent, the current value, 0 by default, is kept.
        substitute.quoteId = substitute.intent.getIntExtra("quoteId",substitute.quoteId)
    }
}
