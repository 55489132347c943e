package com.bravedex.management.view.project

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.entity.ProjectEntity

class `AcceptanceReportsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be an `AcceptanceReportsActivity`; any other type fails this cast with an
    // exception.
    val substitute = target as AcceptanceReportsActivity
    // A missing extra yields null, so the activity's let-blocks for the project and name entity do
    // nothing.
    substitute.mProjectBean = substitute.getIntent().getSerializableExtra("Project") as ProjectEntity?
    substitute.mSimpleProjectEntity = substitute.getIntent().getSerializableExtra("bean") as INameEntity?
    substitute.param_order_status = substitute.getIntent().getIntExtra("OrderStatus", substitute.param_order_status)
  }
}
