/*
 * Copies the "City" and "Address" intent extras into ViewMapActivity's param_city and
 * param_address when ARouter injects the activity.
 */
package com.bravedex.management.view.map

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ViewMapActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null argument or one that is not a ViewMapActivity fails at this cast or at the !!
        // below.
        val substitute = `object` as ViewMapActivity?
        substitute!!.param_city = substitute.intent.getStringExtra("City")
        substitute.param_address = substitute.intent.getStringExtra("Address")
    }
}
