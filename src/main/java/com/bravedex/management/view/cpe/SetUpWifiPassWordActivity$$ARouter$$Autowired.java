/*
 * Fills the Wi-Fi settings activity's seq field from the "Seq" string extra when ARouter injects
 * it. The target must be a SetUpWifiPassWordActivity, or the cast throws.
 */
package com.bravedex.management.view.cpe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetUpWifiPassWordActivity$$ARouter$$Autowired implements
        ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(
            SerializationService.class);
    com.bravedex.management.view.cpe.SetUpWifiPassWordActivity substitute = (com.bravedex.management.view.cpe.SetUpWifiPassWordActivity)target;
    substitute.seq = substitute.getIntent().getStringExtra("Seq");
  }
}
