/*
 * Copies the "id" and "user_name" string extras from a MeasureHistoryActivity's intent into its
 * measureId and userName fields when ARouter injects that activity.
 */
package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeasureHistoryActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Casting any other target type throws ClassCastException.
        val substitute = target as MeasureHistoryActivity

        // 没有对应参数时保留原值
        substitute.intent.extras?.getString("id")?.let { substitute.measureId = it }

        substitute.intent.extras?.getString("user_name")?.let { substitute.userName = it }
    }
}
