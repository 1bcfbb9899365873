/*
 * Models a response with a status code, a message and a list of contact records, each record
 * describing one member.
 */
package com.zaltavia.android.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class GroupMemberEntity(
    val code: Int,
    val msg: String,
    val `data`: List<ContactInfo>
): BaseEntity() {

    @Parcelize
    data class ContactInfo(
      val id: String,
        val nickname: String,
        val mobile: String,
        val gender: String,
        val age: String,
        val avatar: String,
        val gender_name: String
    ): Parcelable
}
