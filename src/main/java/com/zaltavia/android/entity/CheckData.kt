/*
 * Holds one check record as a data class whose nineteen fields are all Strings, so equality and
 * copy cover every field.
 */
package com.zaltavia.android.entity

/**
 * Numeric-looking fields such as heartRate stay text, so callers must parse them before
 * arithmetic.
 */
data class CheckData(
    val id: String,
    val checkId: String,
    val uid: String,
    val mac_code: String,
    val ecg: String,
    val heartRate: String,
    val rtoR: String,
    val temperature: String,
    val volume: String,
    val emg: String,
    val respiratoryRate: String,
    val verticalAngle: String,
    val skinconductivity: String,
    val movement: String,
    val pain: String,
    val bloodOxygen: String,
    val bloodPressure: String,
    val add_time: String,
    val is_finish: String
)
