/*
 * Pairs a Long timestamp with one whole-number Int value.
 */
package com.zaltavia.android.entity

data class CheckDataEntity(
    val timestamp: Long,
    val value: Int
): BaseEntity()
