/*
 * Moves the date popup to the previous month on click. A click counts only when more than interval
 * milliseconds have passed since the time held in ref, which it then updates; faster clicks are
 * only logged.
 */
package com.zaltavia.android.views

import android.view.View
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

class LastMonthClickListener (
    private val ref :Ref.LongRef,
    private val interval :Long,
    private val target : View,
    private val popup : SelectDatePopupView)  : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ref.element > interval) {
            ref.element = now
            popup.goToLastMonth()
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
