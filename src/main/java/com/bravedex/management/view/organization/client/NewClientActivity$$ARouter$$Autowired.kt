/*
 * Fills NewClientActivity's clientEntity from the intent that launched it, using the serializable
 * extra stored under "bean".
 */
package com.bravedex.management.view.organization.client

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ClientEntity

class `NewClientActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NewClientActivity
        // The cast is to a nullable ClientEntity, so when the extra is absent the field stays null
        // and the screen opens in create mode.
        substitute.clientEntity = substitute.intent.getSerializableExtra("bean") as ClientEntity?
    }

}
