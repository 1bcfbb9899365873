/*
 * Models a report-status response whose payload nests: outer data holds a status and an inner
 * report record.
 */
package com.zaltavia.android.entity

data class ReportStatusEntity(
    val code: Int,
    val msg: String,
    val data: AddContactData
) : BaseEntity() {
    data class ReportStatusData(
        val mes: String,
        val report_status: String,
        val is_generate_report: String,
        val times: String,
        val report_time: String
    )

    /**
     * Despite its name, this type wraps the ReportStatusData record.
     */
    data class AddContactData(
        val status: String,
        val data: ReportStatusData
    )
}
