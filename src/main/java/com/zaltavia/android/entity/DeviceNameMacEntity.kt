/*
 * Wraps a code and message around a list of MAC entries, each with is_reg and a remark.
 */
package com.zaltavia.android.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

data class DeviceNameMacEntity(val code: Int, val msg: String, val data: DeviceNameMacData) : BaseEntity() {
    data class DeviceNameMacData(val list: List<DeviceNameMacInfo>)

    @Parcelize
    data class DeviceNameMacInfo(val mac: String, val is_reg: Int, val remark: String) : Parcelable
}
