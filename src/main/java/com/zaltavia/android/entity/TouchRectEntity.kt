/*
 * Holds four integer rectangle edges (left, right, top, bottom) plus an integer position.
 */
package com.zaltavia.android.entity

data class TouchRectEntity(
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int,
    val position: Int
) : BaseEntity()
