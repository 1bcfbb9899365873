/*
 * Models a response whose data wraps a status string and one measurement detail, reusing diagnosis
 * and measurement item types from MeasureListEntity.
 */
package com.zaltavia.android.entity

data class MeasureDetailEntity(
    val code: Int,
    val msg: String,
    val data: Data
): BaseEntity() {
    data class Data(
        val data: MeasureDetail,
        val status: String
    )

    /**
     * The score is held as a String next to a separate unit string.
     */
    data class MeasureDetail(
        val id: String,
        val score: String,
        val unit: String,
        val status_mes: String,
        val icon_color: String,
        val diagnose: List<MeasureListEntity.Diagnose>,
        val checkData: List<MeasureListEntity.MeasureInfo>
    )
}
