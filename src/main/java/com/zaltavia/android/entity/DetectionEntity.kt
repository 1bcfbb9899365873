/*
 * Models a response carrying a status code, a message and a titled list of detection entries whose
 * values, bounds, unit and colours are all strings. Entries implement Parcelable by hand.
 * writeToParcel writes the nineteen fields in constructor order, and CREATOR reads them back in
 * that same order, so both lists must change together.
 */
package com.zaltavia.android.entity

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ClassBinaryMarker

data class DetectionEntity(val code:Int, val msg:String, val data:DetectionData):BaseEntity() {

    data class DetectionData(val title:String, val list:List<DetectionInfo>)

    /**
     * is_show, warn and the other var fields can be reassigned after construction, and
     * writeToParcel copies their current values.
     */
    @ClassBinaryMarker
    data class DetectionInfo(val title:String, val title_en:String, val icon:String,
                             val small_icon:String, val min_val:String, val max_val:String,
                             val high_min_val:String? = null, val high_max_val:String? = null, val unit:String,
                             var is_show:String, val id:String, var warn:String? = null, val color:String? = null,
                             var color_bg:String? = null, var num_color:String? = null, var line_color:String? = null,
                             var line_float:String? = null, var last_value:String? = null, var value:String? = null):Parcelable {
        /**
         * Returns 0 because every field is a string, so no file descriptors are carried.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The flags argument is ignored, and nullable fields are written even when they are null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(title_en)
            out.writeString(icon)
            out.writeString(small_icon)
            out.writeString(min_val)
            out.writeString(max_val)
            out.writeString(high_min_val)
            out.writeString(high_max_val)
            out.writeString(unit)
            out.writeString(is_show)
            out.writeString(id)
            out.writeString(warn)
            out.writeString(color)
            out.writeString(color_bg)
            out.writeString(num_color)
            out.writeString(line_color)
            out.writeString(line_float)
            out.writeString(last_value)
            out.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetectionInfo> = object : Parcelable.Creator<DetectionInfo> {
                override fun createFromParcel(parcel: Parcel): DetectionInfo {
                    // Reads by position only, and the !! calls rely on writeToParcel having put
                    // non-null strings in those slots. Any change in order would shift every value
                    // and fail wherever a null lands on a !!.
                    return DetectionInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                                         parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                                         parcel.readString(), parcel.readString(), parcel.readString()!!,
                                         parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                                         parcel.readString(), parcel.readString(), parcel.readString(),
                                         parcel.readString(), parcel.readString(), parcel.readString(),
                                         parcel.readString())
                }

                // Creates an array whose slots start as null, for Parcel to fill when reading a
                // list of entries.
                override fun newArray(size: Int): Array<DetectionInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
