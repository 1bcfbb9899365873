/*
 * Holds a response with a status code, a message and one question-and-answer record.
 */
package com.zaltavia.android.entity

data class QADetailEntity(
    val code: Int,
    val msg: String,
    val data: PrivacyData
) : BaseEntity() {
    /**
     * Dates and the image field are plain strings, so no format is enforced here.
     */
    data class PrivacyData(
        val id: String,
        val title: String,
        val question: String,
        val q_date: String,
        val q_img: String,
        val answers: String,
        val a_date: String
    )
}
