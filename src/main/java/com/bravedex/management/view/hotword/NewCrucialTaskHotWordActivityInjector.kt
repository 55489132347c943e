/*
 * Copies routing extras into the activity's fields: "bean" is read as a Serializable and cast to
 * HotWordEntity, and "type" is read as an Int whose default is the field's current value. inject
 * has to run before the activity reads these fields.
 */
package com.bravedex.management.view.hotword

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.HotWordEntity

class `NewCrucialTaskHotWordActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(thisClz: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substituteClz = thisClz as NewCrucialTaskHotWordActivity
        // A missing "bean" extra yields null, which puts the screen in create mode.
        substituteClz.mHotWord = substituteClz.intent.getSerializableExtra("bean") as HotWordEntity?
        substituteClz.mType = substituteClz.intent.getIntExtra("type", substituteClz.mType)

    }
}
