/*
 * Centered confirmation popup. onCreate writes the message and confirm label into the layout and
 * wires confirm to run the callback and then dismiss. Only when showCancel is set does it reveal a
 * divider and a cancel button that just dismisses. Each button keeps its own click timestamp, so a
 * tap within 500 ms of that button's last accepted tap is ignored.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.view.View
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class GeneralCenterPopup(
    context: Context,
    content: String,
    showCancel: Boolean,
    confirmStr: String,
    confirm: () -> Unit = {}
) : CenterPopupView(context) {
    // These fields are read only in onCreate, so changing them after the views are built does not
    // update what is shown.
    var content: String
    var confirmStr: String
    var showCancel: Boolean
    var onClick: () -> Unit


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_confirm).text = confirmStr
        val timer = ClickTimeRefFactory.createLongRef(findViewById<TextView>(R.id.tv_confirm), "tv_confirm")
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - timer.element <= 500) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener
            }
            timer.element = currentTime
            // The callback runs before dismiss, so any work it starts begins while the popup is
            // still on screen.
            onClick.invoke()
            dismiss()
        }
        // When false, the divider and cancel button keep whatever visibility the layout gives
        // them, and cancel gets no click handler.
        if (showCancel) {
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
            val cancelTimer = ClickTimeRefFactory.createLongRef(findViewById<TextView>(R.id.tv_cancel), "tv_cancel")
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - cancelTimer.element <= 500) {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    return@setOnClickListener
                }
                cancelTimer.element = currentTime
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_general_center
    }

    init {
        this.content = content
        this.confirmStr = confirmStr
        this.showCancel = showCancel
        this.onClick = confirm
    }
}
