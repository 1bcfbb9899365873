/*
 * Data class holding an integer code and a message, extending BaseEntity.
 */
package com.zaltavia.android.entity

data class SimpleEntity(
    val code: Int,
    val msg: String
) : BaseEntity()
