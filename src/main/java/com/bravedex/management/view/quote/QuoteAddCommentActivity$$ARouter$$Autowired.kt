/*
 * Fills a QuoteAddCommentActivity's agreement and quotation fields from int extras of the same
 * names; any missing extra keeps the field's current value, which is 0 unless it was set earlier.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QuoteAddCommentActivity$$ARouter$$Autowired` : ISyringe {
private var serializationService: SerializationService? = null

override fun inject(target: Any?) {
serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
val substitute = target as QuoteAddCommentActivity
    substitute.agreement = substitute.intent.getIntExtra("agreement", substitute.agreement)
    substitute.quotation = substitute.intent.getIntExtra("quotation", substitute.quotation)
}
}
