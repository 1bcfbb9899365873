/*
 * Centered popup that shows the given content text and closes when tv_still_finish is tapped,
 * ignoring repeat taps within 500 ms.
 */
package com.zaltavia.android.views

import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class ViewIntroPopupView(context: Context, val content: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_view_intro
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_content).text = content
        val tvStillFinish = findViewById<TextView>(R.id.tv_still_finish)
        // The timestamp starts at 0, so the first tap always dismisses; taps within 500 ms of an
        // accepted one are only logged.
        var lastClickTime = 0L
        // 防抖：500毫秒内的重复点击不触发
        tvStillFinish.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
}
