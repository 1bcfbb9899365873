/*
 * Holds an integer code and message, plus nested data with a string status and message.
 */
package com.zaltavia.android.entity

data class SyncDeviceEntity(
    val `code`: Int,
    val msg: String,
    val `data`: AboutUsData
) : BaseEntity() {

    data class AboutUsData(
        val status: String,
        val msg: String
    )
}
