/*
 * Pairs one Long timestamp with a List of Int values, compared elementwise.
 */
package com.zaltavia.android.entity

data class CheckEcgDataEntity(
    val timestamp: Long,
    val values: List<Int>
): BaseEntity()
