/*
 * Holds an integer code and message with a ListData payload under data.
 */
package com.zaltavia.android.entity

data class StakeholderEcgEntity(
    val `code`: Int,
    val msg: String,
    val `data`: ListData
) : BaseEntity()
