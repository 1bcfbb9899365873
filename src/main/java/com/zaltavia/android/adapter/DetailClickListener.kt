/*
 * Forwards a detail tap to adapter.clickDetail, dropping taps that come within intervalMillis of
 * the last accepted one stored in lastClickTime.
 */
package com.zaltavia.android.adapter

import android.view.View
import com.zaltavia.android.entity.LongCheckDetectionEntity
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

class DetailClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val view: View,
    private val adapter: LongCheckDetectionAdapter,
    private val info: LongCheckDetectionEntity.DetectionInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        // The check is strictly greater: with 500, a tap exactly 500 ms later is dropped and one
        // 501 ms later passes.
        if (clickTime - lastClickTime.element > intervalMillis) {
            lastClickTime.element = clickTime
            adapter.clickDetail.invoke(info)
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
