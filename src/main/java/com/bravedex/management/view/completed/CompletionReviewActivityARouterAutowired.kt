/*
 * Copies the "id" int extra from the launching Intent into CompletionReviewActivity.param_id. When
 * the extra is absent, the field keeps its current value of 0. The serialization service is
 * fetched on every inject call.
 */
package com.bravedex.management.view.completed

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CompletionReviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute =
            target as CompletionReviewActivity
        // The field's own value is the default, so a missing "id" leaves it at 0.
        substitute.param_id = substitute.intent.getIntExtra("id", substitute.param_id)
    }
}
