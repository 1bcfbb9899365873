/*
 * Shows a centered upgrade prompt with continue and finish buttons, each running its own callback
 * and then closing the popup. isForce only reveals an extra label; both buttons stay active either
 * way. Each button has its own click-time ref, so the 500 ms throttle on one never blocks the
 * other: continue at 1000 and finish at 1200 both go through.
 */
package com.zaltavia.android.views.popup

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.view.View
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class UpgradeConfirmPopupView(
    context: Context,
    val isForce: Boolean,
    val continueCb: () -> Unit,
    val finishCb: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_upgrade_confirm
    }

    override fun onCreate() {
        super.onCreate()

        // When isForce is false, the label keeps whatever visibility the layout gives it.
        if (isForce) {
            findViewById<TextView>(R.id.tv_force_upgrade).visibility = View.VISIBLE
        }

        val tvContinueClick = findViewById<TextView>(R.id.tv_continue)
        val lastClickTime = ClickTimeRefFactory.createLongRef(tvContinueClick, "tv_continue")
        tvContinueClick.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element > 500) {
                lastClickTime.element = currentTime
                // The callback runs before dismiss(); an exception here skips dismiss().
                continueCb()
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        val tvFinishClick = findViewById<TextView>(R.id.tv_finish)
        // A second ref is needed; reusing lastClickTime would let a continue click throttle a
        // finish click.
        val lastClickTime2 = ClickTimeRefFactory.createLongRef(tvFinishClick, "tv_finish")
        tvFinishClick.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime2.element > 500) {
                lastClickTime2.element = currentTime
                // Same order as continue: finishCb first, then dismiss().
                finishCb()
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

    }

}
