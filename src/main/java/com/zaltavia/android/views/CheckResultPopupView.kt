package com.zaltavia.android.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.ResourceIds
import com.zaltavia.android.adapter.ClickGuards
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

/*
* 检测结果结束弹窗
* */
class CheckResultPopupView(
    context: Context,
    val complete: Boolean,
    callback: () -> Unit,
    finish: () -> Unit
) : CenterPopupView(context) {
    /**
     * Kept as a var and read at click time, so a replacement set after construction is the one the
     * confirm button runs.
     */
    var clickFun: () -> Unit = callback
    override fun getImplLayoutId(): Int {
        return R.layout.popup_check_result
    }

    override fun R() {
        super.R()
        // Only an incomplete check switches to the too-short wording and reveals the still-finish
        // button. A complete check keeps the layout as inflated.
        if (!complete) {
            findViewById<ImageView>(ResourceIds.id.iv_status).setImageResource(R.drawable.icon_disconnect)
            findViewById<TextView>(ResourceIds.id.tv_content).text = "监测时间过短，建议持续监测一分钟以上"
            findViewById<TextView>(ResourceIds.id.tv_confirm).text = "仍然结束"
            findViewById<TextView>(ResourceIds.id.tv_still_finish).visibility = View.VISIBLE
        }
        
        // 设置确认按钮
        val tvConfirm = findViewById<TextView>(ResourceIds.id.tv_confirm)
        val confirmTimer = ClickGuards.createLongRef(tvConfirm, "tv_confirm")
        tvConfirm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap exactly 500 ms after the last accepted tap is still rejected, because the
            // check is strictly greater.
            if (currentTimeMillis - confirmTimer.element > 500L) {
                confirmTimer.element = currentTimeMillis
                clickFun()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        
        // 设置仍然结束按钮
        val tvStillFinish = findViewById<TextView>(ResourceIds.id.tv_still_finish)
        val stillFinishTimer = ClickGuards.createLongRef(tvStillFinish, "tv_still_finish")
        tvStillFinish.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - stillFinishTimer.element > 500L) {
                stillFinishTimer.element = currentTimeMillis
                y()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    fun onDismissed() {

    }
}
