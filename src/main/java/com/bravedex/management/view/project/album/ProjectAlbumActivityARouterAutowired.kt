/*
 * Copies the launch extras "AlbumId", "isCompletion", "manager" and "OrderStatus" of
 * ProjectAlbumActivity into its fields. A missing extra keeps the field's current value, so
 * param_order_status stays 999 and the ids stay 0 unless the caller supplies them.
 */
package com.bravedex.management.view.project.album

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ProjectAlbumActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);

        // Throws ClassCastException if the target is not a ProjectAlbumActivity.
        val substitute = target as ProjectAlbumActivity

        substitute.params_album_id = substitute.intent.getIntExtra("AlbumId", substitute.params_album_id)

        substitute.isCompletion = substitute.intent.getBooleanExtra("isCompletion", substitute.isCompletion)

        substitute.params_manager = substitute.intent.getIntExtra("manager", substitute.params_manager)

        substitute.param_order_status = substitute.intent.getIntExtra("OrderStatus", substitute.param_order_status)
    }
}
