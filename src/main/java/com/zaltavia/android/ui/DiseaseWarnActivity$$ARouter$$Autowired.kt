package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter finds this injector by the target class name plus the $$ARouter$$Autowired suffix.
 */
class `DiseaseWarnActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Only a DiseaseWarnActivity may be passed; any other object fails the cast.
        val target: DiseaseWarnActivity = o as DiseaseWarnActivity
        // A field is only overwritten when the extra holds a value; otherwise it keeps its current state
        target.intent.extras?.getString("disease")?.let { target.disease = it }
        target.intent.extras?.getString("itemId")?.let { target.itemId = it }
    }
}
