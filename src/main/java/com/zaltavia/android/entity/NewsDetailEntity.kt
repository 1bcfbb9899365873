/*
 * Reply for one news item, with optional data holding title, date, HTML body and image.
 */
package com.zaltavia.android.entity

data class NewsDetailEntity(val code: Int, val msg: String, val data: NewsDetail?) : BaseEntity() {
    /**
     * detail为HTML正文
     */
    data class NewsDetail(val title: String, val date: String, val detail: String, val img: String)
}
