/*
 * Copies two extras from a CommonProjectDetailsActivity's launching intent into its fields: the
 * int "ShowFragmentIndex" into current and the serializable "ProjectBean" into projectEntity.
 */
package com.bravedex.management.view.hotword

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

class `CommonProjectDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type fails this cast with ClassCastException.
        val substitute = target as CommonProjectDetailsActivity
        // A missing extra keeps current's existing value as the default.
        substitute.current = substitute.intent.getIntExtra(
            "ShowFragmentIndex",
            substitute.current
        )
        substitute.projectEntity =  substitute.intent.getSerializableExtra("ProjectBean")  as ProjectEntity?
    }

}
