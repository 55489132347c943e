/*
 * Copies route extras into a ContractTaskListActivity, taking the project from "Project" and the
 * order status from "OrderStatus".
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.ProjectEntity

/**
 * 为 ContractTaskListActivity 注入路由参数
 */
public class `ContractTaskListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException for any other target type.
    target as ContractTaskListActivity
    target.mProjectEntity = target.intent.getSerializableExtra("Project") as ProjectEntity?
    target.param_order_status = target.intent.getIntExtra("OrderStatus", target.param_order_status)
  }
}
