/*
 * Copies the "proprietor" and "vendorship" int extras from the activity's intent into its matching
 * fields, keeping a field's current value when its extra is absent. The target is cast to
 * ClientMembersActivity, so any other type throws.
 */
package com.bravedex.management.view.organization.client

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClientMembersActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as ClientMembersActivity).param_proprietor = target.intent.getIntExtra("proprietor", target.param_proprietor)
        target.param_vendorship = target.intent.getIntExtra("vendorship", target.param_vendorship)
    }
}
