/*
 * Response entity pairing code and msg with a data object that carries one mes string.
 */
package com.zaltavia.android.entity

data class AboutUsEntity(
    val code: Int,
    val msg: String,
    val data: AboutUsData) : BaseEntity() {

    data class AboutUsData(
        val mes:String)

}
