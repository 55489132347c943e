/*
 * Copies the intent extras into the traffic-alert activity's autowired fields when ARouter injects
 * it. "Entity" is read as a serializable SimTrafficEntity into mSimTraffic, and "device_sim" is
 * read as a string into mSim.
 */
package com.bravedex.management.view.cpe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetUpTrafficAlertsActivity$$ARouter$$Autowired implements
        ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(
            SerializationService.class);
    // The cast throws ClassCastException if inject receives anything other than a
    // SetUpTrafficAlertsActivity.
    com.bravedex.management.view.cpe.SetUpTrafficAlertsActivity substitute = (com.bravedex.management.view.cpe.SetUpTrafficAlertsActivity)target;
    substitute.mSimTraffic = (com.bravedex.management.entity.SimTrafficEntity) substitute.getIntent().getSerializableExtra("Entity");
    substitute.mSim = substitute.getIntent().getStringExtra("device_sim");
  }
}
