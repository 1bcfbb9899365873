/*
 * Holds a paged response: a code, a message, and page data whose page size and counts arrive as
 * strings alongside a list of contact entries. Each entry has nine strings plus a select flag and
 * can be passed through a Parcel. check_status and select are var, so they can change after an
 * entry is built.
 */
package com.zaltavia.android.entity

import android.os.Parcel
import android.os.Parcelable

data class ContactListEntity(val code: Int, val msg: String, val data : ContactData) : BaseEntity() {
    data class ContactData(val pageSize: String, val totalPages: String, val currentPage: String, val list: List<ContactInfo>)
    data class ContactInfo(
            val status: String,
            val image: String,
            val mobile: String,
            val username: String,
            val id: String,
            val uid: String,
            val relationship: String,
            var check_status: String,
            val check_status_mes: String,
            var select:Boolean
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<ContactInfo> {
            override fun createFromParcel(parcel: Parcel): ContactInfo {
                // Reads nine strings, then one int for select. Any nonzero int becomes true, so
                // the 1 written by writeToParcel reads back as true and 0 as false. A null string
                // makes the !! throw.
                return ContactInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() !=0
                        )
            }

            override fun newArray(size: Int): Array<ContactInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Keep this order the same as in createFromParcel; a new field needs the same position in
         * both.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status)
            parcel.writeString(image)
            parcel.writeString(mobile)
            parcel.writeString(username)
            parcel.writeString(id)
            parcel.writeString(uid)
            parcel.writeString(relationship)
            parcel.writeString(check_status)
            parcel.writeString(check_status_mes)
            parcel.writeInt(if (select) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
