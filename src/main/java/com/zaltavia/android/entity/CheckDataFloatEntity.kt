/*
 * Pairs a Long timestamp with one fractional Float value.
 */
package com.zaltavia.android.entity

data class CheckDataFloatEntity(
    val timestamp: Long,
    val value: Float
): BaseEntity()
