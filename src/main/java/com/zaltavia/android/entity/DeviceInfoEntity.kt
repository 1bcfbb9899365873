/*
 * Wraps a code and message around data holding one uid, username and list of MAC strings.
 */
package com.zaltavia.android.entity

data class DeviceInfoEntity(val code: Int, val msg: String, val data: AboutUsData) : BaseEntity() {
    data class AboutUsData(val status: String, val msg: String, val list: MacData)
    data class MacData(val uid: String, val username: String, val mac: List<String>)
}
