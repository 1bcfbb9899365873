/*
 * Wraps a list of CheckData records in one object.
 */
package com.zaltavia.android.entity

data class ListData(
    val list: List<CheckData>
)
