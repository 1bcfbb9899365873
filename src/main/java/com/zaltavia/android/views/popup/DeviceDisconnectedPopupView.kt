/*
 * Shows a centered device-disconnected notice whose confirm button runs a caller callback and then
 * closes the popup. Clicks that come within 500 ms of an accepted click are ignored.
 */
package com.zaltavia.android.views.popup

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

/**
 * The constructor's callback only sets the first value of clickFun. That property is a public var
 * read at click time, so assigning it later changes what the confirm button runs.
 */
class DeviceDisconnectedPopupView(context: Context, callback: () -> Unit) : CenterPopupView(context) {

    // 点击确认按钮时调用，随后关闭弹窗
    var clickFun: () -> Unit = callback


    override fun getImplLayoutId(): Int {
        return R.layout.popup_device_disconnected
    }

    override fun onCreate() {
        super.onCreate()

        val tvStillFinishClick = findViewById<TextView>(R.id.tv_confirm)
        val lastClickTime5 = ClickTimeRefFactory.createLongRef(tvStillFinishClick, "tv_confirm")
        tvStillFinishClick.setOnClickListener {
            val currentTime5 = System.currentTimeMillis()
            if (currentTime5 - lastClickTime5.element > 500) {
                lastClickTime5.element = currentTime5

                // The callback runs before dismiss(), so if it throws, dismiss() is never reached.
                clickFun.invoke()
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")

            }
        }

    }

}
