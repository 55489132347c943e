/*
 * When ARouter calls inject, this casts the target to QuoteDetailChartActivity and copies its
 * "bean" intent extra into quoteEntity.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.QuoteEntity

class `QuoteDetailChartActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as QuoteDetailChartActivity
        // A missing extra gives null; a Serializable of another type makes the cast throw
        // ClassCastException.
        substitute.quoteEntity = substitute.intent.getSerializableExtra("bean") as QuoteEntity?
    }
}
