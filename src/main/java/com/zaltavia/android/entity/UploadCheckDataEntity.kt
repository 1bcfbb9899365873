/*
 * Models a response whose data wraps a second code, message and payload of ids plus four warning
 * strings.
 */
package com.zaltavia.android.entity

data class UploadCheckDataEntity(
    val code: Int,
    val msg: String,
    val data: AddContactData
):BaseEntity(){
    /**
     * Inner envelope, whose code is a String, unlike the outer Int code.
     */
    data class AddContactData(
        val code: String,
        val data: Data,
        val msg: String
    )

    data class Data(
        val checkId: String,
        val infoId: String,
        val uid: String,
        val warning: Warning
    )

    data class Warning(
        val fall_warning: String,
        val fall_down_warning: String,
        val heat_stroke_risk_warning: String,
        val pain_risk_warning: String
    )
}
