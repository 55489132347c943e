/*
 * Fills AddDepartmentActivity's department and type fields from the launching intent's extras when
 * ARouter injects the activity. The cast on department yields null if the extra is missing, and
 * type keeps its current value, 0 by default, when absent.
 */
package com.bravedex.management.view.department

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.DepartmentEntity

class `AddDepartmentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as AddDepartmentActivity
        substitute.department = substitute.intent.getSerializableExtra("department") as DepartmentEntity?
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
