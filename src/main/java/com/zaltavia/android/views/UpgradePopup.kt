/*
 * Centered upgrade prompt. It shows the given message, and on confirm it switches to download mode
 * and runs the supplied block. Download mode disables the button, shows the progress bar at 0 and
 * replaces the text with progress. The caller then reports through updateProgress or
 * showDownloadFailed. Both only rewrite the content text or the bar, so they need the views set up
 * in onCreate.
 */
package com.zaltavia.android.views

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

/**
 * 功能说明: 在线升级弹窗
 */
class UpgradePopup(
        context: Context,
        content: String,
        block: () -> Unit = {}
) : CenterPopupView(context) {
    var upgradeMsg: String = content
    var onClick: () -> Unit = block
    override fun getImplLayoutId(): Int {
        return R.layout.popup_upgrade
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_content).text = upgradeMsg
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        var lastClickTime = 0L
        // 防抖：500毫秒内的重复点击不触发
        tvConfirm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                // Disabling the button before onClick runs means any later tap does nothing, not
                // just taps within the 500 ms window.
                findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                findViewById<ProgressBar>(R.id.pb_upgrade).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.pb_upgrade).progress = 0
                findViewById<TextView>(R.id.tv_content).text = "下载进度:0%"
                // The block runs after the UI is reset to 0% but before the button is relabelled,
                // so if it throws, the old label stays.
                onClick()
                findViewById<TextView>(R.id.tv_confirm).text = "正在升级"
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    fun showDownloadFailed() {
        findViewById<TextView>(R.id.tv_content).text = "下载失败，请关闭APP重新打开"
    }

    // progress must be a whole-number string. "42" shows 42% and sets the bar to 42, while "42.5"
    // makes toInt throw NumberFormatException after the text has already changed.
    fun updateProgress(progress: String) {
        findViewById<TextView>(R.id.tv_content).text = "下载进度:${progress}%"
        findViewById<ProgressBar>(R.id.pb_upgrade).progress = progress.toInt()
    }
}
