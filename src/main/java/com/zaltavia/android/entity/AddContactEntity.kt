/*
 * Response entity with code and msg, whose data holds a uid, a status and its own msg string.
 */
package com.zaltavia.android.entity

data class AddContactEntity(
    val code : Int,
    val msg: String,
    val data: AddContactData
) : BaseEntity() {

    data class AddContactData(
        val uid: String,
        val status: String,
        val msg: String
    )
}
