/*
 * Models a paged news list response, with page counters kept as strings.
 */
package com.zaltavia.android.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class NewsListEntity(val code: Int, val msg: String, val data: NewsData) : BaseEntity() {
    data class NewsData(val pageSize: String, val totalPages: String, val currentPage: String, val list: List<NewsInfo>)

    /**
     * Generated Parcelable code lets a single item be stored in a Bundle.
     */
    @Parcelize
    data class NewsInfo(val title: String, val date: String, val img: String, val url: String, val id: String) :
        Parcelable

}
