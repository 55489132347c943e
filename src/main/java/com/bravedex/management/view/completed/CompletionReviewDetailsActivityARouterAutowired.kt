/*
 * Reads the "bean" serializable extra as a CompletedEntity into
 * CompletionReviewDetailsActivity.completedEntity. A missing extra yields null, which the details
 * screen treats as nothing to show.
 */
package com.bravedex.management.view.completed

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.CompletedEntity

class `CompletionReviewDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute =
            target as CompletionReviewDetailsActivity
        // The nullable cast lets null through, but an extra of a different Serializable type would
        // throw ClassCastException here.
        substitute.completedEntity =
            substitute.intent.getSerializableExtra("bean") as CompletedEntity?
    }
}
