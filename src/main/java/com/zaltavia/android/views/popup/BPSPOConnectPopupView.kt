/*
 * Shows a centered popup announcing a connected device, with a close button and a six-second
 * auto-close. The layout supplies the default text and image, and onCreate replaces them only when
 * type is 1. Clicks on the close button pass through a 500 ms throttle kept in a time ref made for
 * that view. A delayed task on the app's main handler closes the popup if it is still showing.
 */
package com.zaltavia.android.views.popup

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.zaltavia.android.MyApp
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class BPSPOConnectPopupView(context: Context,val type: Int) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bp_spo_connected
    }

    override fun onCreate() {
        super.onCreate()

        // Only type 1 swaps in the blood-oxygen message and icon; any other value keeps the
        // layout's content.
        if (type == 1){
            findViewById<TextView>(R.id.tv_content).text = "血氧设备连接成功"
            findViewById<ImageView>(R.id.iv_device).setImageResource(R.drawable.icon_connect_spo)

        }

        val tvStillFinishClick = findViewById<TextView>(R.id.tv_still_finish)
        val lastClickTime5 = ClickTimeRefFactory.createLongRef(tvStillFinishClick, "tv_still_finish")

        // 500ms 内的重复点击被忽略
        tvStillFinishClick.setOnClickListener {
            val currentTime5 = System.currentTimeMillis()
            if (currentTime5 - lastClickTime5.element > 500) {
                lastClickTime5.element = currentTime5
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")

            }
        }

        // 6 秒后仍在显示则自动关闭
        MyApp.mainHandler.postDelayed({
            // This runs 6000 ms after onCreate() even if the button was already used; isShow() is the only
            // check here against calling dismiss() again.
            if (isShow()) {
                dismiss()
            }
        }, 6000)
    }

}
