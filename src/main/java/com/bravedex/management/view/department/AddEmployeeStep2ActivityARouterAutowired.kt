/*
 * Copies the route extras "users" and "name" from the target activity's intent into its matching
 * fields as strings.
 */
package com.bravedex.management.view.department

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddEmployeeStep2Activity$$ARouter$$Autowired` : ISyringe {
     private var serializationService: SerializationService? = null
        override fun inject(target: Any?) {
            serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
            val substitute = target as AddEmployeeStep2Activity?
            substitute!!.users = substitute.intent.getStringExtra("users")
            substitute!!.name = substitute.intent.getStringExtra("name")
        }
    }
