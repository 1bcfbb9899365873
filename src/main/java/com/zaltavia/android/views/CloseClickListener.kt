/*
 * Dismisses the send-contact popup on click, unless the last accepted click stored in the shared
 * ref was interval milliseconds ago or less, in which case the click is only logged.
 */
package com.zaltavia.android.views

import android.view.View
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

class CloseClickListener(
    private val ref :Ref.LongRef,
    private val interval :Long,
    private val target : View,
    private val popup : SendContactPopupView ): View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ref.element > interval) {
            ref.element = now
            popup.dismiss()
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
