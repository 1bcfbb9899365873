/*
 * Holds a response with a code, a message and a uid/token pair. The pair can travel through a
 * Parcel, and CREATOR rebuilds it from the two strings written by writeToParcel.
 */
package com.zaltavia.android.entity

import android.os.Parcel
import android.os.Parcelable

data class ChangeUserEntity(val code: Int, val msg: String, val data: ChangeUserInfo): BaseEntity() {
    data class ChangeUserInfo(val uid: String, val token: String): Parcelable {
        companion object CREATOR : Parcelable.Creator<ChangeUserInfo> {
            override fun createFromParcel(parcel:Parcel): com.zaltavia.android.entity.ChangeUserEntity.ChangeUserInfo {
                // Reads uid and then token, in the order writeToParcel writes them. A null string
                // here throws.
                return ChangeUserInfo(parcel.readString()!!, parcel.readString()!!)
            }
    
            override fun newArray(size: Int): Array<com.zaltavia.android.entity.ChangeUserEntity.ChangeUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    
        override fun describeContents(): Int {
            return 0
        }
    
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(uid)
            out.writeString(token)
        }
    }
}
