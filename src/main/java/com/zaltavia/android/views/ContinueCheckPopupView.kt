package com.zaltavia.android.views

import android.content.Context
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.ResourceIds
import com.zaltavia.android.adapter.ClickGuards
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

/**
 * 继续检测弹窗
 */
class ContinueCheckPopupView(
    context: Context,
    continueCb: () -> Unit,
    finishCb: () -> Unit
) : CenterPopupView(context) {
    
    /**
     * Stored as properties, so they can be read from outside the popup as well as by the click
     * handlers.
     */
    val continueCb: () -> Unit = continueCb
    val finishCb: () -> Unit = finishCb
    
    override fun getImplLayoutId(): Int {
        return R.layout.popup_check_continue
    }
    
    override fun R() {
        super.R()
        
        // 设置继续检测按钮
        val tvContinue = findViewById<TextView>(ResourceIds.id.tv_continue)
        val continueTimer = ClickGuards.createLongRef(tvContinue, "tv_continue")
        // Neither handler calls y(), so what happens to the popup after a tap is left to the
        // callbacks.
        tvContinue.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - continueTimer.element > 500L) {
                continueTimer.element = currentTimeMillis
                continueCb()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        
        // 设置结束检测按钮
        val tvFinish = findViewById<TextView>(ResourceIds.id.tv_finish)
        // Independent of the continue timer, so tapping continue and then finish quickly still
        // runs both.
        val finishTimer = ClickGuards.createLongRef(tvFinish, "tv_finish")
        tvFinish.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - finishTimer.element > 500L) {
                finishTimer.element = currentTimeMillis
                finishCb()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
    
    fun onDismissed() {
        
    }
}
