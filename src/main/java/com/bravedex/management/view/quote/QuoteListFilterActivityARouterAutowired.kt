/*
 * Fills QuoteListFilterActivity's filter and pageType from the "filter" and "PageType" extras of
 * its launching intent.
 */
package com.bravedex.management.view.quote

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.QuoteEntity

public class `QuoteListFilterActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: QuoteListFilterActivity = target as QuoteListFilterActivity
    // A missing "filter" extra leaves filter null, while a missing "PageType" keeps the field's
    // current value, which is 103 by default.
    substitute.filter = substitute.getIntent().getSerializableExtra("filter") as QuoteEntity?
    substitute.pageType = substitute.getIntent().getIntExtra("PageType",substitute.pageType)
  }
}
