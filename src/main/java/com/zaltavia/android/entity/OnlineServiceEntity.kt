/*
 * Models a response carrying support contact details: phone, WeChat, QQ and email.
 */
package com.zaltavia.android.entity

data class OnlineServiceEntity(val code: Int, val msg: String, val data: PhoneData) : BaseEntity() {
    data class PhoneData(val phone: String, val wechat: String, val qq: String,val email:String)
}
