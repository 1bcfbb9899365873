/*
 * Holds an integer code and message, plus a nested object carrying another message.
 */
package com.zaltavia.android.entity

data class SmsCodeEntity(
    val `code`: Int,
    val msg: String,
    val data: GetSmsCodeData
) : BaseEntity() {
    data class GetSmsCodeData(
        val msg: String
    )
}
