/*
 * Holds a configuration response: an envelope with a numeric code and message wraps a ConfigData
 * payload, which nests one Upgrade record and a list of TabInfo entries. Many flags are strings,
 * others Ints with defaults, and only is_show_guide_page can be reassigned.
 */
package com.zaltavia.android.entity

/**
 * As a data class, its equals, hashCode and copy use code, msg and data; it also inherits whatever
 * BaseEntity declares.
 */
data class ConfigEntity(
    val code: Int,
    val msg: String,
    val data: ConfigData
) : BaseEntity() {
    /**
     * Defaults apply only when an argument is omitted; the battery defaults put total 3700 between
     * min 3000 and max 4000. is_unfinished_check_type and last_check_time are nullable.
     */
    data class ConfigData(
        val show_time: String,
        val ecg_waveform: Int,
        val breathe_waveform_start: Int,
        val breathe_waveform_end: Int,
        var is_show_guide_page: Int,
        val show_image: String,
        val upload_data_time: String,
        val max_check_time: String,
        val max_check_time_long: String,
        val check_toast: String,
        val ring_img: String,
        val is_lock_landscape: String,
        val is_lock_vertical: String,
        val is_top_alarm: String,
        val is_weChat_alarm: String,
        val is_unfinished: String,
        val is_unfinished_check_type: String? = null,
        val total_batteryPercentage: Int = 3700,
        //自动测量间隔，默认 7200
        val blood_pressure_auto: Int = 7200,
        val last_check_time: Int? = 0,
        /** 是否打开手机远程控制 0 为  否 1是 默认为 否*/
        val is_remote_control: Int = 0,
        /** 设备信号倍率 ，默认 1 */
        val signal_multiple: Int = 1,
        /** 是否展示 告警图片 1 是 0 否 */
        val is_warning_record: Int = 0,
        /** 呼吸补偿*/
        val breathe_compensation: Int = 0,
        /** 测量报告翻看时间, 短*/
        val report_waiting_time_short: Int = 0,
        /** 测量报告翻看时间 长*/
        val report_waiting_time_long: Int = 0,
        /** 温度补偿*/
        val temperature_compensation: Int = 0,
        /** 电池最大电量 */
        val max_batteryPercentage: Int = 4000,
        /** 电池最小电量*/
        val min_batteryPercentage: Int = 3000,

        val upgrade: Upgrade,
        val guide_page: ArrayList<String>,
        val check_type_button_mes: ArrayList<String>,
        val contact_type: ArrayList<String>,
        val waveform_list: ArrayList<String>,
        val tabInfo: MutableList<TabInfo>
    )

    /**
     * All four strings take part in equality.
     */
    data class TabInfo(
        val title: String,
        val url: String,
        val normal: String,
        val select: String
    )

    /**
     * Status and version stay plain strings and are not parsed here.
     */
    data class Upgrade(
        val status: String,
        val version: String,
        val sdk_url: String,
        val upgrade_mes: String
    )
}
