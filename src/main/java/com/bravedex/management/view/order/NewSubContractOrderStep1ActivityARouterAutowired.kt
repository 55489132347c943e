/*
 * Copies route extras into the step-1 activity: "bean" becomes orderEntity and "Project" becomes
 * projectEntity.
 */
package com.bravedex.management.view.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.OrderedTaskEntity
import com.bravedex.management.entity.ProjectEntity

// Fills the route extras into the activity; ARouter finds this class by its name.
class `NewSubContractOrderStep1Activity$$ARouter$$Autowired`: ISyringe {
  private  var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as NewSubContractOrderStep1Activity
    // A missing extra leaves the field null, while an extra of another type makes the cast throw
    // ClassCastException.
    substitute.orderEntity = substitute.intent.getSerializableExtra("bean") as OrderedTaskEntity?
    substitute.projectEntity = substitute.intent.getSerializableExtra("Project") as ProjectEntity?
  } 
}
