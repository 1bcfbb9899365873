/*
 * Holds one page of disease warnings: code and msg wrap Data, whose list holds DiseaseWarnInfo
 * entries, each with one DiseaseMessageInfo of notice, info and event strings.
 */
package com.zaltavia.android.entity

data class DiseaseWarnListEntity(
    val code: Int,
    val msg: String,
    val data: Data
) : BaseEntity() {
    /**
     * Paging values are typed as strings, so callers must parse them before comparing or counting
     * pages.
     */
    data class Data(
        val pageSize: String,
        val totalPages: String,
        val currentPage: String,
        val list: List<DiseaseWarnInfo>
    )

    data class DiseaseWarnInfo(
        val checkId: String,
        val uid: String,
        val warning_type_cn: String,
        val warning_type: String,
        val num: String,
        val message_list: DiseaseMessageInfo,
    )

    /**
     * The message_list field holds this single object, not a list.
     */
    data class DiseaseMessageInfo(
        val notice: String,
        val info: String,
        val events: List<String>
    )
}
