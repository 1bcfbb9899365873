/*
 * Shows a centered popup with a caller-supplied message and one button that closes it. The button
 * is throttled, so a click within 500 ms of the last accepted one is dropped and logged.
 */
package com.zaltavia.android.views.popup

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class DFUChargeTipPopupView(context: Context,val content: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_dfu_charge_tip
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_content).text = content


        // tv_still_finish is only a close button here; its time ref is created in each onCreate
        // and captured by the listener below.
        val tvStillFinishClick = findViewById<TextView>(R.id.tv_still_finish)
        val lastClickTime5 = ClickTimeRefFactory.createLongRef(tvStillFinishClick, "tv_still_finish")
        tvStillFinishClick.setOnClickListener {
            val currentTime5 = System.currentTimeMillis()
            // The gap must exceed 500 ms: with the last accepted click at 1000, a click at 1500 is
            // ignored and a click at 1501 dismisses.
            if (currentTime5 - lastClickTime5.element > 500) {
                lastClickTime5.element = currentTime5
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")

            }
        }
    }

}
