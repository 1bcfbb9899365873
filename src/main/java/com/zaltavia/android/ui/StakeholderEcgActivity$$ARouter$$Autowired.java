/*
 * Fills the activity's uid from the launching intent's "uid" extra, keeping its current value when
 * the extras bundle is missing or lacks that key, after looking up the router's serialization
 * service.
 */
package com.zaltavia.android.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StakeholderEcgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StakeholderEcgActivity t = (StakeholderEcgActivity) target;
    t.uid = t.getIntent().getExtras() == null ? t.uid : t.getIntent().getExtras().getString("uid", t.uid);
  }
}
