/*
 * Copies launch extras from the target activity's intent into its public fields. Int extras keep
 * the field's current value when absent.
 */
package com.bravedex.management.view.organization.external

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.VendorEntity

class `NewVendorActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as NewVendorActivity
        target.PageType = target.intent.getIntExtra("type", target.PageType)
        target.param_Id = target.intent.getIntExtra("id", target.param_Id)
        // Serializable extras are cast in directly, so a missing "catalog" replaces department's
        // default instance with null.
        target.department = target.intent.getSerializableExtra("catalog") as INameEntity?
        target.clientBean = target.intent.getSerializableExtra("ClientBean") as ClientEntity?
        target.vendorEntity = target.intent.getSerializableExtra("Entity") as VendorEntity?
    }
}
