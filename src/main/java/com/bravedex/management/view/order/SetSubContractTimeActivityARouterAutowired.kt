/*
 * Fills SetSubContractTimeActivity's mOrderedTaskEntity from its intent's "order" extra.
 */
package com.bravedex.management.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.OrderedTaskEntity

/**
 * ARouter 代码
 *
 * @link {com.bravedex.management.view.order.SetSubContractTimeActivity}
 */
class `SetSubContractTimeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The argument must be a SetSubContractTimeActivity or the cast throws; a missing extra leaves
     * mOrderedTaskEntity null.
     */
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as SetSubContractTimeActivity
        substitute.mOrderedTaskEntity = substitute.intent
            .getSerializableExtra("order") as OrderedTaskEntity?
    }
}
