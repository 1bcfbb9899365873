/*
 * Models a response carrying a code and message around a titled list of detection items, each with
 * display texts, an icon and optional colors.
 */
package com.zaltavia.android.entity

data class LongCheckDetectionEntity(
    val code: Int,
    val msg: String,
    val data: DetectionData
): BaseEntity() {
    data class DetectionData(
        val title: String,
        val list: List<DetectionInfo>
    )

    /**
     * is_show and color_bg are var, so they can be changed after parsing; color and color_bg
     * default to null when omitted.
     */
    data class DetectionInfo(
        val id: String,
        val title: String,
        val sec_title: String,
        val explain: String,
        val icon: String,
        val title_en: String,
        var is_show: String,
        val color: String? = null,
        var color_bg: String? = null
    )
}
