/*
 * Copies the "proprietor" and "vendorship" int extras from the activity's launch intent into its
 * param fields. A missing extra leaves the field at its current value, which is 0 by default.
 */
package com.bravedex.management.view.organization.client

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name and fills the activity fields from the intent extras.
class `AddClientMemberActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not an
        // AddClientMemberActivity.
        val substitute = target as AddClientMemberActivity
        // Example: an intent with proprietor 42 and no vendorship gives param_proprietor 42 and
        // param_vendorship 0, so only the proprietor import runs.
        substitute.param_proprietor = substitute.getIntent().getIntExtra(
                "proprietor",
                substitute.param_proprietor
        )
        substitute.param_vendorship = substitute.getIntent().getIntExtra(
                "vendorship",
                substitute.param_vendorship
        )
    }
}
