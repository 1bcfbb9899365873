/*
 * Copies the String extra "id" into MeasureResultDetailActivity.measureId during ARouter
 * injection. The cast of the target throws for null or any other object.
 */
package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeasureResultDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MeasureResultDetailActivity
        // 没有对应参数时保留原值
        substitute.intent.extras?.getString("id")?.let { substitute.measureId = it }
    }
}
