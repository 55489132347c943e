/*
 * Copies the "quote" extra of the started intent into SubmitQuoteApprovalActivity.mQuoteEntity;
 * ARouter calls inject on the activity for this.
 */
package com.bravedex.management.view.quote

import android.annotation.SuppressLint
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.QuoteEntity

// Injects the intent extras into SubmitQuoteApprovalActivity
class `SubmitQuoteApprovalActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    @SuppressLint("WrongConstant")
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A missing extra leaves the field null, while a null object makes the !! throw.
        val substitute = `object` as SubmitQuoteApprovalActivity?
        substitute!!.mQuoteEntity = substitute!!.intent.getSerializableExtra("quote") as QuoteEntity?
        
    }

}
