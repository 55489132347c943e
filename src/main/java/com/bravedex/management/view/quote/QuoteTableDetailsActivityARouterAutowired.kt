/*
 * Fills QuoteTableDetailsActivity's bean and quoteEntity fields from the "bean" and "quote" intent
 * extras when ARouter injects that activity.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.QuotationsEntity
import com.bravedex.management.entity.QuoteEntity

class `QuoteTableDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)                            
        // This cast throws if inject receives any other object. Casting each extra to a nullable
        // type gives null when the extra is missing.
        val substitute = target as QuoteTableDetailsActivity

        //获取序列化的值bean
        substitute.bean = substitute.intent.getSerializableExtra("bean") as QuotationsEntity?
        //获取序列化的值quote
        substitute.quoteEntity = substitute.intent.getSerializableExtra("quote") as QuoteEntity?
    }
}
