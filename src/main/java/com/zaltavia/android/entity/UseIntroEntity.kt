/*
 * Models a response whose data is a plain list of strings.
 */
package com.zaltavia.android.entity

data class UseIntroEntity(
    val code: Int,
    val msg: String,
    val data: List<String>
):BaseEntity()
