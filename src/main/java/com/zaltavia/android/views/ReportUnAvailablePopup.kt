/*
 * Shows a centered popup with a message and a countdown to a deadline of reportTime plus
 * timeWaiting seconds, calling refreshStatus during the count and when it ends, then closing
 * itself. The confirm button calls onClick only once countDownFinish is true, and always
 * dismisses. onCreate starts the timer and doAfterDismiss cancels it, so ticks stop once the popup
 * is gone.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class ReportUnAvailablePopup(
    context: Context,
    val content: String,
    val reportTime: String,
    val timeWaiting: Int,
    val refreshStatus: () -> Unit = {},
    var onClick: () -> Unit = {}
) : CenterPopupView(context) {
    private var countDownTimer: CountDownTimer? = null
    // Becomes true when the timer finishes, or right away in onCreate if no time remained; it
    // gates onClick.
    var countDownFinish: Boolean = false
    override fun getImplLayoutId(): Int {
        return R.layout.popup_report_un_available
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_content).text = content
        val confirmView = findViewById<TextView>(R.id.tv_confirm)
        val lastClickTime = ClickTimeRefFactory.createLongRef(confirmView, "tv_confirm")
        // Clicks within 500 ms of the last accepted one are ignored
        confirmView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime.element > 500L) {
                lastClickTime.element = currentTimeMillis
                // If no countdown was started (deadline already past), countDownFinish is set
                // to true, so onClick is called.
                if (countDownFinish) {
                    onClick()
                }
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        // A non-numeric reportTime becomes 0, which puts the deadline in the past and skips the
        // countdown.
        val reportTimeLong = reportTime.toLongOrNull() ?: 0L
        // reportTime and timeWaiting are in seconds
        val totalTime = (reportTimeLong + timeWaiting - System.currentTimeMillis() / 1000) * 1000
        if (totalTime > 0) {
            // The first refreshStatus call comes on the first tick at or below this value, about
            // 10 s after start; for 30000 ms that is the tick at or below 20000 ms.
            var countDownFetch = totalTime - 10000
            countDownTimer = object : CountDownTimer(totalTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.tv_countdown_time).text =
                        "倒计时：" + (millisUntilFinished / 1000)
                    if (countDownFetch >= millisUntilFinished) {
                        refreshStatus()
                        countDownFetch = millisUntilFinished
                    }
                }

                override fun onFinish() {
                    countDownFinish = true
                    findViewById<TextView>(R.id.tv_countdown_time)
                        .text = "倒计时：0"
                    refreshStatus()
                    dismiss()
                }
            }.start()
        } else {
            countDownFinish = true
        }
    }


    fun onPopupDismissed() {
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Cancelling here stops onTick and onFinish from updating views or calling refreshStatus
        // after dismissal.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }
}
