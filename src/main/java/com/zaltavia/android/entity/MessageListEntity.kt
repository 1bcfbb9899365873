/*
 * Models the message-list reply: a status code and msg, then optional data holding string paging
 * counts and the messages. Each message is Parcelable, so it fits in an Intent or Bundle, and only
 * is_read can change after creation.
 */
package com.zaltavia.android.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class MessageListEntity(val code: Int, val msg: String, val data: MessageData?) : BaseEntity() {
    /**
     * Paging counts are strings; parse before arithmetic.
     */
    data class MessageData(val pageSize: String, val totalPages: String?, val currentPage: String, val list: List<MessageInfo>?)

    /**
     * is_read为"2"表示未读；type为"mes"、"qa"或"report"
     */
    @Parcelize
    data class MessageInfo(
        val id: String, val title: String, val detail: String, val create_time_str: String, val status: String,
        val type: String, val answers: String?, val check_id: String?, var is_read: String
    ) : Parcelable
}
