/*
 * Holds an upgrade reply: code, msg and a nullable AboutUsData that callers must null-check before
 * reading version, notes or sdk_url.
 */
package com.zaltavia.android.entity

data class FwUpgradeEntity(
    val code: Int,
    val msg: String,
    val data: AboutUsData?
) : BaseEntity() {
    data class AboutUsData(
        val status: Int,
        val new_version: String,
        val upgrade_mes: List<String>,
        val sdk_url: String,
    )
}
