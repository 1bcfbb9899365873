/*
 * Model a nested measurement-detail response: an outer code and message wrap an optional Data,
 * which in turn wraps an optional MeasureVipDetail holding the report. The detail splits its
 * content into four sections (scoring, rhythm events, Minnesota and ECG parameters) that share one
 * shape: a title, description lines, a summary and a nullable item list. Every class is a data
 * class with read-only properties extending BaseEntity.
 */
package com.zaltavia.android.entity

/**
 * Both data and the detail nested inside it may be null, so callers pass two null checks before
 * any section is reachable.
 */
data class MeasureDetailVipNewEntity(
    val code: Int,
    val msg: String,
    val data: Data?,
) : BaseEntity() {
    data class Data(
        val data: MeasureVipDetail?,
        val status: String,
    ) : BaseEntity() {
    }

    /**
     * Only disease_result has a default, so every other property must be supplied when
     * constructing one; checkData and disease_result reuse item types from MeasureListEntity and
     * MeasureDetailNewEntity.
     */
    data class MeasureVipDetail(
        val name: String,
        val status_mes: String,
        val total_score: Int,
        val icon_color: String,
        val checkData: MutableList<MeasureListEntity.MeasureInfo>,
        val description: MutableList<String>,
        val ecg_scoring: EcgScoring,
        val rhythm_events: RhythmEvents,
        val minnesota: Minnesota,
        val ecg_parameter: Parameter,
        val disease_result: MutableList<MeasureDetailNewEntity.Disease>? = null,
        val show_print_button: Int,
        val check_minis_text: String,
        val show_print_button_text: String,
        val declaration: String
    ) : BaseEntity() {
    }

    /**
     * total_num is stored apart from data, so nothing here ties it to the list size, and the list
     * itself may be null.
     */
    data class RhythmEvents(
        val title: String,
        val description: MutableList<String>,
        val summarize: String,
        val total_num: Int,
        val data: MutableList<RhythmEvent>?,
    ) : BaseEntity() {
    }

    data class RhythmEventData(
        val ATRIAL_FIBRILLATION: RhythmEvent,//心房纤颤
        val VENTRICULAR_COUPLET: RhythmEvent,//二联律
        val UNCLASSIFIED_RHYTHM: RhythmEvent,//未分类节律
        val PREMATURE_VENTRICULAR_CONTRACTION: RhythmEvent,//室性早搏
        val PREMATURE_SUPRAVENTRICULAR_CONTRACTION: RhythmEvent,//室上性早搏
    ) : BaseEntity() {
    }

    data class RhythmEvent(
        val num: Int,
        val name: String,
        val discription: String,
        val audio_name: String
    ) : BaseEntity() {
    }

    data class Minnesota(
        val title: String,
        val description: MutableList<String>,
        val summarize: String,
        val total_num: Int,
        val data: MutableList<MinnesotaData>?,
    ) : BaseEntity() {
    }

    data class MinnesotaData(
        val name: String,
        val code: String,
        val audio_name: String,

        val summarize: String,
        val discription: String,
    ) : BaseEntity() {
    }

    data class ScoreData(
        val overall: ScoreContent,
        val heartRisk: ScoreContent,
        val arrhythmia: ScoreContent,
        val myocardium: ScoreContent,
        val stamina: ScoreContent,
        val emotional: ScoreContent,
        val stress: ScoreContent,

        ) : BaseEntity() {

    }

    /**
     * Holds paired plain and _en variants of the level name and description alongside one numeric
     * score.
     */
    data class ScoreContent(
        val score: Int,
        val level_name: String,
        val level_name_en: String,
        val audio_name: String,
        val description: String,
        val description_en: String
    ) : BaseEntity() {

    }

    data class EcgScoring(
        val title: String,
        val description: MutableList<String>,
        val summarize: String,
        val data: MutableList<ScoreContent>?,
    ) : BaseEntity() {
    }

    data class Parameter(
        val title: String,
        val description: MutableList<String>,
        val summarize: String,
        val data: MutableList<ParameterData>?,
    ) : BaseEntity() {
    }

    /**
     * value and both bounds are strings, so any range check against them needs parsing first.
     */
    data class ParameterData(
        val name: String,
        val code: String,

        val value: String,
        val lower_bound: String,
        val upper_bound: String,
        val discription: String,
        val discription_en: String
    ) : BaseEntity() {
    }
}
