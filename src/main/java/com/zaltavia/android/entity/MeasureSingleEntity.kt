/*
 * Response for one measurement: a MeasureListEntity.MeasureInfo record plus a status string.
 */
package com.zaltavia.android.entity

data class MeasureSingleEntity(val code: Int, val msg: String, val data: Data) : BaseEntity() {

    data class Data(
        val data: MeasureListEntity.MeasureInfo,
        val status: String)
}
