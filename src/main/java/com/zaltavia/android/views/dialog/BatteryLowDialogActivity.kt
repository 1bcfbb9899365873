package com.zaltavia.android.views.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.zaltavia.android.R
import com.zaltavia.android.ResourceIds
import com.zaltavia.android.utils.AppLog
import tracking.EventTracker

/**
 * 低电量弹窗
 */
class BatteryLowDialogActivity : AppCompatActivity() {

    /**
     * Styles the activity as a centred dialog over a backdrop dimmed at 0.6.
     */
    private fun setupWindow() {
        val window = window
        //设置背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //获取LayoutParams
        val layoutParams = window.attributes
        val dm = resources.displayMetrics
        //设置高度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        //设置请求的参数
        layoutParams.flags =
            layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        //设置窗口外其他部分灰色的程度，范围0~1，值越大越暗
        layoutParams.dimAmount = 0.6f
        //重新设置配置
        window.attributes = layoutParams
        //设置窗口flag，为了可以在对话框之外点击
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.activity_battery_low_dialog)

        //两次点击间隔不超过500ms时忽略
        var confirmLastClickTime = 0L
        // Taps are measured against the last accepted tap. With taps at 1000, 1300 and 1600 ms,
        // the second is dropped and the third accepted. Since the timestamp starts at 0, the first
        // tap always passes. Confirm logs "low_power" before closing.
        findViewById<AppCompatTextView>(ResourceIds.Id.tv_ui_confirm).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - confirmLastClickTime > 500L) {
                confirmLastClickTime = currentTimeMillis
                EventTracker.getInstance().onEvent("low_power")
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        // Cancel keeps its own timestamp, so a recent confirm tap does not block it. It closes
        // without logging an event.
        var cancelLastClickTime = 0L
        findViewById<SmartTextView>(ResourceIds.Id.tv_ui_cancel).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelLastClickTime > 500L) {
                cancelLastClickTime = currentTimeMillis
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        val content = intent.getStringExtra("content")
        // Without the extra, the layout's own title text stays.
        if (content != null) {
            findViewById<SmartTextView>(ResourceIds.Id.tv_ui_title).text = content
        }
    }

    /**
     * Back is swallowed, so the dialog closes only through its buttons.
     */
    override fun onBackPressed() {

    }


}
