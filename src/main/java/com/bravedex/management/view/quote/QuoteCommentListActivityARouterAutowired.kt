/*
 * Fills QuoteCommentListActivity's fields from its launching intent. The agreement and quotation
 * extras keep the field's current value, 0, when absent. mQuoteEntity comes from the serializable
 * "quote" extra and is null when that extra is missing.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.QuoteEntity

class `QuoteCommentListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The target is always cast to QuoteCommentListActivity, so it must be passed an instance
        // of that class.
        val substitute = target as QuoteCommentListActivity
        substitute.agreement = substitute.intent.getIntExtra(
            "agreement",
            substitute.agreement
        )
        substitute.quotation = substitute.intent.getIntExtra(
            "quotation",
            substitute.quotation
        )
        substitute.mQuoteEntity = substitute.intent.getSerializableExtra("quote") as QuoteEntity?
    }
}
