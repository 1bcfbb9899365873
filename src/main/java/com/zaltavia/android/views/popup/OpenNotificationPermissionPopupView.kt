/*
 * Shows a centered prompt whose continue button invokes continueCb, throttled to one accepted
 * click per 500 ms; nothing in this class dismisses the popup.
 */
package com.zaltavia.android.views.popup

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

/**
 * Lint's ViewConstructor check is suppressed because this view takes a callback instead of the
 * standard constructors used for XML inflation.
 */
@SuppressLint("ViewConstructor")
class OpenNotificationPermissionPopupView(context: Context, val continueCb: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_open_notification_permission
    }

    override fun onCreate() {
        super.onCreate()

        val continueClick = findViewById<TextView>(R.id.tv_continue)
        val lastClickTime = ClickTimeRefFactory.createLongRef(continueClick, "tv_continue")
        continueClick.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element > 500) {
                lastClickTime.element = currentTime
                // While the popup stays open, each later click more than 500 ms after the last
                // accepted one calls continueCb again.
                continueCb()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")

            }
        }

    }

}
