/*
 * Fills ProjectAlbumPreviewActivity's mAlbumFiles from its launching intent when inject is called.
 * Each call looks up the router's SerializationService and, if one is found, parses the "Files"
 * string extra into a mutable list of AlbumEntity. Otherwise it only logs an error and leaves the
 * field as it was.
 */
package com.bravedex.management.view.project.album

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.AlbumEntity

public class `ProjectAlbumPreviewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject( target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be a ProjectAlbumPreviewActivity; any other object fails this cast.
    val substitute = (target as ProjectAlbumPreviewActivity)
    if (null != serializationService) {
      substitute.mAlbumFiles = serializationService!!.parseObject(substitute.getIntent().getStringExtra("Files"), object : TypeWrapper<MutableList<AlbumEntity>>() {}.getType())
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mAlbumFiles' in class 'ProjectAlbumPreviewActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }
}
