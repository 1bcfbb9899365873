/*
 * Holds a paged chat list response. Its paging values and each item's fields are all kept as
 * strings.
 */
package com.zaltavia.android.entity

data class ChatMockListEntity(val code: Int, val msg: String, val data: ChatData): BaseEntity() {
    data class ChatData(val pageSize: String, val totalPages: String, val currentPage: String, val list: List<ChatInfo>)
    data class ChatInfo(val title: String, val detail: String, val image: String, val msg_num: String, val id: String)
}
