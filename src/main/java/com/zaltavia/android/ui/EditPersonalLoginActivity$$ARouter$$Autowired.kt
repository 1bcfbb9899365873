/*
 * Fills EditPersonalLoginActivity.contact from the Parcelable extra "contact" during ARouter
 * injection. It first fetches the SerializationService. inject must be given that activity,
 * because the unchecked cast throws for null or any other object.
 */
package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.entity.ContactListEntity

class `EditPersonalLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EditPersonalLoginActivity
        // 未传入 contact 时保持未初始化
        substitute.intent.getParcelableExtra<ContactListEntity.ContactInfo>("contact")?.let {
            substitute.contact = it
        }
    }
}
