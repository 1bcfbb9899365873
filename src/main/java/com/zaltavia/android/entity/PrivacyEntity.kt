/*
 * Models a response holding a privacy title and its mes text.
 */
package com.zaltavia.android.entity

data class PrivacyEntity(val code: Int, val msg: String, val data: PrivacyData) : BaseEntity() {
    data class PrivacyData(val title: String, val mes: String)
}
