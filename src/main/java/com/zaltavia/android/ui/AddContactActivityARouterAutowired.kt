/*
 * Assigns AddContactActivity's contact field from the launching intent's "contact" Parcelable
 * extra, and leaves it unset when that extra is absent.
 */
package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.entity.ContactListEntity

class `AddContactActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other kind of target is passed.
        val substitute: AddContactActivity = target as AddContactActivity
        // 未传入 contact 时保持未初始化，按添加联系人处理
        substitute.getIntent().getParcelableExtra<ContactListEntity.ContactInfo>("contact")?.let {
            substitute.contact = it
        }
    }
}
