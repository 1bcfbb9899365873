/*
 * Holds an integer code and message, with the data payload kept as a string.
 */
package com.zaltavia.android.entity

data class TestActionEntity(
    val `code`: Int,
    val msg: String,
    val `data`: String
) : BaseEntity()
