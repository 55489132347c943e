/*
 * Copies the Serializable "contract" extra into SubContractQuoteListActivity's projectInfo when
 * ARouter injects that activity. projectInfo stays null if the extra is missing.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.bean.INameEntity

class `SubContractQuoteListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)                            
        // Passing any target other than that activity makes this cast throw.
        val substitute = target as SubContractQuoteListActivity

        //获取序列化的值contract
        substitute.projectInfo = substitute.intent.getSerializableExtra("contract") as INameEntity?
    }
}
