/*
 * Copies the "Title" and "url" intent extras into WebViewActivity's fields, keeping each field's
 * current value when its extra is absent. The target must be a WebViewActivity, or the cast fails.
 */
package com.bravedex.management.view.webView

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: WebViewActivity = target as WebViewActivity
    substitute.title = substitute.intent.getStringExtra("Title") ?: substitute.title
    substitute.url_path = substitute.intent.getStringExtra("url") ?: substitute.url_path
  }
}
