/*
 * Models a paged response of measurement history entries, with a code, a message and a Data page
 * holding page counters as strings plus a list of MeasureInfo records. MeasureInfo implements
 * Parcelable by hand, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.zaltavia.android.entity

import android.os.Parcel
import android.os.Parcelable

data class MeasureHistoryListEntity(val code: Int, val msg: String, val data: Data) : BaseEntity() {

    data class Data(
        val pageSize: String,
        val totalPages: String,
        val currentPage: String,
        val list: List<MeasureInfo>
    )

    data class MeasureInfo(
        val id: String,
        val score: String,
        val date: String,
        val status_mes: String,
        val report_type: String,
        val report_type_mes: String,
        val report_type_icon: String? = null,
        val color: String,
        val report_view: String,
        val status: String
    ) : Parcelable {

        /**
         * Writes all ten fields in declaration order, which createFromParcel reads back
         * positionally, so reordering either side shifts every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(score)
            parcel.writeString(date)
            parcel.writeString(status_mes)
            parcel.writeString(report_type)
            parcel.writeString(report_type_mes)
            // Only report_type_icon may be null; writeString accepts null and readString returns
            // it unchanged.
            parcel.writeString(report_type_icon)
            parcel.writeString(color)
            parcel.writeString(report_view)
            parcel.writeString(status)
        }

        override fun describeContents(): Int {
          return  0
        }

        companion object CREATOR : Parcelable.Creator<MeasureInfo> {
            /**
             * All fields but the seventh use !!, so a null string read for them throws
             * NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): MeasureInfo {
                // Fields are read in the same order writeToParcel writes them
                return MeasureInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            /**
             * Returns a null-filled array of the requested length.
             */
            override fun newArray(size: Int): Array<MeasureInfo?> {
                return arrayOfNulls(size)
            }

        }

    }
}
