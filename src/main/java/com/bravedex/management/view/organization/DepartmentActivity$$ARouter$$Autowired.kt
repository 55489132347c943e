/*
 * Copies the "what", "type" and "source" int extras from a DepartmentActivity's launching intent
 * into its matching fields, and keeps a field's current value when its extra is absent.
 */
package com.bravedex.management.view.organization

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DepartmentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives anything other than a
        // DepartmentActivity.
        val substitute : DepartmentActivity = `object` as DepartmentActivity
        substitute.what = substitute.intent.getIntExtra("what", substitute.what)
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.mSource = substitute.intent.getIntExtra("source", substitute.mSource)
    }
}
