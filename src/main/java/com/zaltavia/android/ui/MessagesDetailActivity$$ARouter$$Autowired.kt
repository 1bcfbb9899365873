/*
 * When ARouter injects a MessagesDetailActivity, copies the launching intent's "message"
 * Parcelable extra into its message field. The SerializationService it looks up is stored but
 * never used for this field.
 */
package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.entity.MessageListEntity

class `MessagesDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target.
        val substitute = target as MessagesDetailActivity
        // 未传入 message 时保持未初始化
        substitute.intent.getParcelableExtra<MessageListEntity.MessageInfo>("message")?.let {
            substitute.message = it
        }
    }
}
