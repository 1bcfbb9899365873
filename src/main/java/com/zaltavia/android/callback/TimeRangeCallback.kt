/*
 * onRangeSelected passes the start and end as Strings and does nothing by default.
 */
package com.zaltavia.android.callback

/**
 * 时间范围选取回调
 */
interface TimeRangeCallback {
    fun onRangeSelected(startTime: String, endTime: String) {}
}
