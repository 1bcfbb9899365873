/*
 * Unread-count reply; getCount turns a missing data into 0.
 */
package com.zaltavia.android.entity

/**
 * 未读消息数：data为数量
 */
data class MsgNumEntity(val code: Int, val msg: String, val data: Int?) : BaseEntity() {
    fun getCount(): Int = data ?: 0
}
