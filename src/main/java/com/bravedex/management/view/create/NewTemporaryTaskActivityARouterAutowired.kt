/*
 * Copies the launching intent's extras into NewTemporaryTaskActivity's fields. ProjectBean,
 * AcceptanceReport and ProjectTaskBean become entities or null; type, source and id fill pageType,
 * source and param_contract; Title fills mActionBarTitle.
 */
package com.bravedex.management.view.create

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.AcceptanceReportEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.TaskEntity

// Generated code. Do not modify!
class `NewTemporaryTaskActivity$$ARouter$$Autowired` : ISyringe {
  private  var serializationService: SerializationService? = null

  /**
   * A missing int or Title extra keeps the field's current value, so pageType and source stay -1
   * and param_contract stays 0.
   */
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as NewTemporaryTaskActivity
    substitute.mProjectEntity = substitute.intent.getSerializableExtra("ProjectBean") as ProjectEntity?
    substitute.mAcceptanceReport = substitute.intent.getSerializableExtra("AcceptanceReport") as AcceptanceReportEntity?
    substitute.pageType = substitute.intent.getIntExtra("type", substitute.pageType)
    substitute.source = substitute.intent.getIntExtra("source", substitute.source)
    substitute.param_contract = substitute.intent.getIntExtra("id", substitute.param_contract)
    substitute.mActionBarTitle = substitute.intent.getStringExtra("Title") ?: substitute.mActionBarTitle
    substitute.currentBean = substitute.intent.getSerializableExtra("ProjectTaskBean") as TaskEntity?
  }
}
