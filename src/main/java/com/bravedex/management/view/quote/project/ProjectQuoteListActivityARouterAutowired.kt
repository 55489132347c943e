package com.bravedex.management.view.quote.project

import android.annotation.SuppressLint
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.bean.INameEntity

// Injects the intent extras into ProjectQuoteListActivity
class `ProjectQuoteListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    @SuppressLint("WrongConstant")
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A missing extra leaves projectInfo null, while a null object makes the !! throw.
        val substitute = `object` as ProjectQuoteListActivity?
        substitute!!.projectInfo = substitute!!.intent.getSerializableExtra("contract") as INameEntity?
        
    }

}
