/*
 * Injects DocNewFolderActivity's two fields from its launching intent: the int extras "ownership"
 * and "id" go into param_ownership and param_doc_id. Each field keeps its current value when its
 * extra is absent.
 */
package com.bravedex.management.view.document

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DocNewFolderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: DocNewFolderActivity = target as DocNewFolderActivity
        substitute.param_ownership = substitute.intent.getIntExtra("ownership", substitute.param_ownership)
        substitute.param_doc_id = substitute.intent.getIntExtra("id", substitute.param_doc_id)
    }
}
