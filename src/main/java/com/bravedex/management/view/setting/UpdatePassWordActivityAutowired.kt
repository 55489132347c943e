/*
 * Fills UpdatePassWordActivity's two params from its launching intent when ARouter runs injection
 * for that activity.
 */
package com.bravedex.management.view.setting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UpdatePassWordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if handed any other object.
        val substitute: UpdatePassWordActivity = `object` as UpdatePassWordActivity
        // A missing extra comes back as null, which the activity later sends as an empty string.
        substitute.param_vcode = substitute.getIntent().getStringExtra("code")
        substitute.param_mobile = substitute.getIntent().getStringExtra("mobile")

    }
}
