package com.bravedex.management.view.checking

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UpdateScheduleActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
     serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
     val substitute: UpdateScheduleActivity = target as UpdateScheduleActivity
     // Reads the "id" extra; when it is absent, the current scheduleId (0 unless set earlier) is kept.
     substitute.scheduleId = substitute.intent.getIntExtra("id", substitute.scheduleId)
 
  }
}
