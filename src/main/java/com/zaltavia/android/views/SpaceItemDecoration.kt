package com.zaltavia.android.views

/**
 * 单列列表的间距：includeEdge为true时首项上方和各项左右也留出间距
 */
class SpaceItemDecoration(spacing: Int, includeEdge: Boolean) : GridSpacingItemDecoration(1, spacing, includeEdge)
