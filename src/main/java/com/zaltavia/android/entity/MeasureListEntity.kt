/*
 * Holds a measurement list response: a code, a message and a Data block whose list of MeasureInfo
 * items each carry Scope ranges and one Diagnose. MeasureInfo, Scope and Diagnose implement
 * Parcelable by hand. Each writes its fields in a fixed order that its CREATOR must read back in
 * the same order. MeasureInfo writes its nested Scope and Diagnose values inline through their own
 * writeToParcel and reads them back through their CREATOR objects. Changing a field in any nested
 * class therefore shifts every field after it in the parcel.
 */
package com.zaltavia.android.entity

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ClassBinaryMarker

data class MeasureListEntity(
    val code: Int,
    val msg: String,
    val data: Data
) : BaseEntity() {

    /**
     * Data is not Parcelable; only its MeasureInfo items can be written to a Parcel.
     */
    data class Data(
        val id: String,
        val score: String,
        val data: List<MeasureInfo>,
        val status: String
    )

    @ClassBinaryMarker
    data class MeasureInfo(
        val id: String,
        val title: String,
        val title_en: String,
        val unit: String,
        val icon: String,
        val value: String,
        val score: String,
        val small_icon: String,
        val scope: List<Scope>,
        val check_point: List<String>,
        val diagnose: Diagnose,
        val status: String,
        val is_top: String,
        val icon_color: String,
        val status_mes:String
    ): Parcelable {
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * This field order is the parcel layout, and createFromParcel reads the same sequence, so
         * add, remove or reorder fields in both places together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int){
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(title_en)
            dest.writeString(unit)
            dest.writeString(icon)
            dest.writeString(value)
            dest.writeString(score)
            dest.writeString(small_icon)
            // The count goes before the Scope records so the reader knows how many to read; for
            // example, two ranges write 2 and then eight strings.
            dest.writeInt(scope.size)
            for (s in scope) {
                s.writeToParcel(dest,flags)
            }
            // Read back by createStringArrayList in createFromParcel.
            dest.writeStringList(check_point)
            // Written inline with no marker or null flag, so Diagnose.createFromParcel reads
            // exactly its four strings at this position.
            diagnose.writeToParcel(dest, flags)
            dest.writeString(status)
            dest.writeString(is_top)
            dest.writeString(icon_color)
            dest.writeString(status_mes)

        }

        companion object CREATOR : Parcelable.Creator<MeasureInfo> {
            override fun createFromParcel(parcel: Parcel): MeasureInfo {
                // Each !! throws NullPointerException if the parcel holds a null string at this
                // position, for example when the read order drifts from the write order.
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val title_en = parcel.readString()!!
                val unit = parcel.readString()!!
                val icon = parcel.readString()!!
                val value = parcel.readString()!!
                val score = parcel.readString()!!
                val small_icon = parcel.readString()!!
                val size = parcel.readInt()
                // ArrayList(size) only sets the starting capacity; a negative size read from a
                // misaligned parcel throws IllegalArgumentException.
                val scope: MutableList<Scope> = ArrayList(size)
                for (i in 0 until size) {
                    scope.add( Scope.createFromParcel(parcel))
                }
                val check_point = parcel.createStringArrayList()!!
                val diagnose = Diagnose.createFromParcel(parcel)
                val status  = parcel.readString()!!
                val is_top = parcel.readString()!!
                val icon_color = parcel.readString()!!
                val status_mes = parcel.readString()!!
                return MeasureInfo(id, title, title_en, unit, icon, value, score, small_icon, scope,
                    check_point,diagnose,status,is_top,icon_color,status_mes)
            }

            /**
             * Required by Parcelable.Creator for arrays of this type; every element starts as
             * null.
             */
            override fun newArray(size: Int): Array<MeasureInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    @ClassBinaryMarker
    data class Scope(
        val title: String,
        var min: String,
        val max: String,
        val color: String
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes four strings in this order; MeasureInfo embeds them directly after its scope
         * count, one Scope after another.
         */
        override fun writeToParcel(dest: Parcel, flags: Int){
            dest.writeString(title)
            dest.writeString(min)
            dest.writeString(max)
            dest.writeString(color)
        }

        companion object CREATOR : Parcelable.Creator<Scope> {
            override fun createFromParcel(parcel: Parcel): Scope {
                val title = parcel.readString()!!
                val min = parcel.readString()!!
                val max = parcel.readString()!!
                val color = parcel.readString()!!
                return Scope(title, min, max, color)
            }

            override fun newArray(size: Int): Array<Scope?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Written inline inside MeasureInfo, right after the check_point list and before status.
     */
    @ClassBinaryMarker
    data class Diagnose(
        val title: String,
        val detail: String,
        val suggest: String,
        val other: String
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int){
            dest.writeString(title)
            dest.writeString(detail)
            dest.writeString(suggest)
            dest.writeString(other)
        }

        companion object CREATOR : Parcelable.Creator<Diagnose> {
            /**
             * Reads the four strings in the order writeToParcel wrote them; a null at any of them
             * throws at its !!.
             */
            override fun createFromParcel(parcel: Parcel): Diagnose {
                val title = parcel.readString()!!
                val detail = parcel.readString()!!
                val suggest = parcel.readString()!!
                val other = parcel.readString()!!
                return Diagnose(title, detail, suggest, other)
            }

            override fun newArray(size: Int): Array<Diagnose?> {
                return arrayOfNulls(size)
            }
        }
    }
}
