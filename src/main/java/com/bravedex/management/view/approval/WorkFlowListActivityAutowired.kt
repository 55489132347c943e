/*
 * Copies the int "type" and "catalog" intent extras into a WorkFlowListActivity, keeping each
 * field's current value when its extra is missing.
 */
package com.bravedex.management.view.approval

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WorkFlowListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // A target that is not a WorkFlowListActivity makes this cast throw.
        val substitute = target as WorkFlowListActivity

        substitute.type = substitute.intent.getIntExtra("type", substitute.type)

        substitute.catalog = substitute.intent.getIntExtra("catalog", substitute.catalog)

    }

}
