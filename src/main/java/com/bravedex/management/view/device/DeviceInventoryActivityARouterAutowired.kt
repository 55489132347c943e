/*
 * Injector for the routing library that fills DeviceInventoryActivity from the intent that
 * launched it.
 */
package com.bravedex.management.view.device

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Copies the "type" extra (CPE or CAMERA) into pageType, keeping its current value when the extra is absent.
 */
class `DeviceInventoryActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any?) {
    // The cast throws for any other target, null included.
    val substitute = target as DeviceInventoryActivity
    substitute.pageType = substitute.intent.getIntExtra("type", substitute.pageType)
  }
}
