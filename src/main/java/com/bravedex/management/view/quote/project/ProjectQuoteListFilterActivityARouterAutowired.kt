/*
 * Copies the launch intent's extras into ProjectQuoteListFilterActivity when ARouter injects it:
 * "filter" becomes the QuoteEntity and "PageType" sets pageType.
 */
package com.bravedex.management.view.quote.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.QuoteEntity

class `ProjectQuoteListFilterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as ProjectQuoteListFilterActivity
        // A missing "filter" extra leaves the field null, and a missing "PageType" keeps the
        // field's current value.
        target.filter = target.intent.getSerializableExtra("filter") as QuoteEntity?
        target.pageType = target.intent.getIntExtra("PageType", target.pageType)
    }
}
