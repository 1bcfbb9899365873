package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NewsDetailActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not a NewsDetailActivity.
        val substitute = target as NewsDetailActivity
        // keeps the current value when there are no extras or no "id" entry
        substitute.intent.extras?.getString("id")?.let { substitute.id = it }
    }
}
