/*
 * Pairs a Long timestamp with a value kept as String text.
 */
package com.zaltavia.android.entity

data class CheckDataBPEntity(
    val timestamp: Long,
    val value: String
) : BaseEntity()
