/*
 * Centered popup that shows an error message and runs the given callback when confirm is tapped,
 * ignoring taps within 500 ms of the last accepted one.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class ErrorPopupView(
    context: Context,
    content: String,
    block: () -> Unit = {}
) : CenterPopupView(context) {
    var errorMsg: String
    var onClick: () -> Unit

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_content).text = errorMsg

        val timer = ClickTimeRefFactory.createLongRef(findViewById<TextView>(R.id.tv_confirm), "tv_confirm")
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - timer.element <= 500) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener
            }
            timer.element = currentTime
            // The popup does not dismiss itself here, so closing it is left to the callback or the
            // caller; the default empty block does nothing.
            onClick.invoke()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_net_error
    }

    init {
        errorMsg = content
        onClick = block
    }
}
