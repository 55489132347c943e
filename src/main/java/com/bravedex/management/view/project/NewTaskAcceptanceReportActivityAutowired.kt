/*
 * Copies the activity's mode fields from its launch intent: contract goes to mSimpleProjectEntity,
 * type goes to intentType and Report goes to mReportEntity.
 */
package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.entity.AcceptanceReportEntity

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `NewTaskAcceptanceReportActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be a NewTaskAcceptanceReportActivity, or the cast throws.
    val substitute = target as NewTaskAcceptanceReportActivity
    substitute.mSimpleProjectEntity = substitute.intent.getSerializableExtra("contract") as INameEntity?
    substitute.intentType = substitute.intent.getIntExtra("type", substitute.intentType)
    substitute.mReportEntity = substitute.intent.getSerializableExtra("Report") as AcceptanceReportEntity?
  }
}
