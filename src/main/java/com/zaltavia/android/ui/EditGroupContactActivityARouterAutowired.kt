/*
 * Fills EditGroupContactActivity's contact property from the "contact" parcelable extra on its
 * intent, through ARouter's inject call.
 */
package com.zaltavia.android.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.entity.GroupMemberEntity

class `EditGroupContactActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject is given any other target type.
    val substitute = target as EditGroupContactActivity
    // A missing extra yields null here.
    val contact: GroupMemberEntity.ContactInfo? = substitute.intent.getParcelableExtra("contact")
    // Without an extra the property stays unset
    if (contact != null) {
      substitute.contact = contact
    }
  }
}
