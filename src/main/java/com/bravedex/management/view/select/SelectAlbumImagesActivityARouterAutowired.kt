/*
 * Copies the ContractId and AlbumId intent extras into SelectAlbumImagesActivity's fields, keeping
 * each field's current value when its extra is absent.
 */
package com.bravedex.management.view.select

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectAlbumImagesActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other kind of object.
        var substitute = `object` as SelectAlbumImagesActivity
        substitute.param_contract = substitute.intent.getIntExtra("ContractId" , substitute.param_contract)
        substitute.params_album_id = substitute.intent.getIntExtra("AlbumId" , substitute.params_album_id)
    }

}
