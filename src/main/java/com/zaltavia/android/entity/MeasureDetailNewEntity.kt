/*
 * Models a nested measurement-report response: the outer entity holds code, msg and a nullable
 * Data, which wraps a nullable MeasureDetail and a status string. Only Diagnose and Disease use
 * @Parcelize, so single items can go into a Bundle or Intent.
 */
package com.zaltavia.android.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Callers must null-check data, then its inner data, before reading a report.
 */
data class MeasureDetailNewEntity (
    val code: Int,
    val msg: String,
    val data: Data?
) :BaseEntity(){

    data class Data(
        val data: MeasureDetail?,
        val status: String
    ):BaseEntity()

    /**
     * disease_result may be absent and defaults to null; the other lists are non-null.
     */
    data class MeasureDetail(
        val report_name: String, //报告名
        val unit: String, //健康分单位
        val report_type: String, //报告类型
        val show_pay_button: Int,
        val show_pay_button_text: String,
        val show_print_button: Int,
        val show_print_button_text: String,
        val sn: String,
        val name: String, //用户姓名
        val description: List<String>, //健康分描述
        val declaration: String, //报告声明
        val diagnose: List<Diagnose>, //测量报告
        val disease_result: List<Disease>? = null, //机能类疾病
    ):BaseEntity()

    @Parcelize
    data class Diagnose(
        val title: String, //项目名称
        val id: String, //项目id
        val title_en: String, //项目名称英文
        val num: Int, //数值
        val num_text: String,
        val result: String,
        val result_color: String,
        val detail: String,
        val min_max: String, //参考值
        val min_max_text: String, //参考值描述
        val unit: String, //单位
        val audio_name: String,
        val summarize: String,
        val explain: String,
        val up_data: String,
    ):Parcelable

    /**
     * num is a String here, unlike the Int num in Diagnose.
     */
    @Parcelize
    data class Disease(
        val warning_type_cn: String, //风险名称
        val warning_type: String, //风险类型
        val num: String, //数字
    ):Parcelable

}
