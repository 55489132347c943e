/*
 * Fills TaskTransferActivity.mTaskBean from the intent extra "Task" when ARouter's inject is
 * called on that activity.
 */
package com.bravedex.management.view.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.entity.TaskEntity

class `TaskTransferActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as TaskTransferActivity
    // A missing extra gives null, which makes the activity's submit do nothing.
    substitute.mTaskBean = substitute.intent.getSerializableExtra("Task") as TaskEntity?
  }
}
