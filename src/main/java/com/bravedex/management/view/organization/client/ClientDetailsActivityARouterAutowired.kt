/*
 * Fills ClientDetailsActivity's mPageType from the "target" int extra, keeping its current value
 * if the extra is missing. It also fills mClientEntity from the "bean" serializable extra.
 */
package com.bravedex.management.view.organization.client

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ClientEntity

// ARouter finds this injector by its class name and fills the activity fields from the intent extras.
class `ClientDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type.
        val substitute = target as ClientDetailsActivity
        substitute.mPageType = substitute.getIntent().getIntExtra(
                "target",
                substitute.mPageType
        )
        // A missing extra gives null, which getClientDetail treats as nothing to load. A value
        // that is not a ClientEntity throws at this cast.
        substitute.mClientEntity = substitute.getIntent().getSerializableExtra(
                "bean"
        ) as ClientEntity?

    }
}
