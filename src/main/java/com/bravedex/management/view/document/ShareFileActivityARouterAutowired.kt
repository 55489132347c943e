/*
 * ARouter autowiring injector for ShareFileActivity: when injection runs for that activity, it
 * copies the "Files" string extra into param_files.
 */
package com.bravedex.management.view.document

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShareFileActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws for any target that is not a ShareFileActivity.
        val substitute = target as ShareFileActivity

        substitute.param_files = substitute.intent.getStringExtra("Files")
    }
}
