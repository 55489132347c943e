/*
 * Copies the launch extras of PhotoAlbumChildActivity into its fields. "bean" is cast to
 * AlbumEntity, and "manager" and "isCompletion" fall back to the field's current value when the
 * extra is absent.
 */
package com.bravedex.management.view.project.album

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.AlbumEntity

class `PhotoAlbumChildActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);

        // Throws ClassCastException if the target is any other type.
        val substitute = target as PhotoAlbumChildActivity

        // When "bean" is missing the field becomes null, and the activity then loads nothing.
        substitute.fileEntity = substitute.intent.getSerializableExtra("bean") as AlbumEntity?

        substitute.params_manager = substitute.intent.getIntExtra("manager", substitute.params_manager)

        substitute.isCompletion = substitute.intent.getBooleanExtra("isCompletion", substitute.isCompletion)
    }
}
