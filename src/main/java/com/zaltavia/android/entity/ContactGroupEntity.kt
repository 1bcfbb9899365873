/*
 * Holds a response with a code, a message and a list of contact entries, where each entry is six
 * strings that can be passed between Android components through a Parcel. Writing and reading use
 * one fixed field order, so an entry written out rebuilds into an equal one.
 */
package com.zaltavia.android.entity

import android.os.Parcel
import android.os.Parcelable

data class ContactGroupEntity(val code: Int, val msg: String, val data: List<ContactInfo>) : BaseEntity() {
    data class ContactInfo(
            val age: String,
            val gender_name: String,
            val avatar: String,
            val gender: String,
            val nickname: String,
            val id: String
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<ContactInfo> {
            override fun createFromParcel(parcel: Parcel): ContactInfo {
                // Reads the six strings in the same order writeToParcel writes them; a null string
                // in the parcel makes the !! throw NullPointerException.
                return ContactInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContactInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Field order here must match createFromParcel exactly, or values land in the wrong
         * properties.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(age)
            parcel.writeString(gender_name)
            parcel.writeString(avatar)
            parcel.writeString(gender)
            parcel.writeString(nickname)
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
