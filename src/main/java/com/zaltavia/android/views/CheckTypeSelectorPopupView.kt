/*
 * Shows a centered dialog with two choices, a short check and a long check, whose labels come from
 * AppSettings. The choice is reported through checkCb as a string code, and then the dialog
 * closes. Each choice keeps its own Kotlin Ref.LongRef last-click time starting at 0, so the first
 * tap always passes. Later taps within 500 ms of the last accepted one are only logged.
 */
package com.zaltavia.android.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.lxj.xpopup.core.CenterPopupView
import kotlin.jvm.internal.Ref

/*
* 检测类型选择弹窗
* */
class CheckTypeSelectorPopupView(context: Context, val checkCb: (String) -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_check_type_select
    }

    override fun onCreate() {
        super.onCreate()
        // If AppSettings.getInstance() returns null, the safe call yields null and the label is
        // given null text.
        findViewById<TextView>(R.id.tv_check_short).text = AppSettings.getInstance()?.getCheckTypeButton1()
        findViewById<TextView>(R.id.tv_check_long).text = AppSettings.getInstance()?.getCheckTypeButton2()
        
        // 设置短时间检测按钮
        val llCheckShort = findViewById<LinearLayout>(R.id.ll_check_short)
        // This is a plain Ref.LongRef, not the factory the other popups use. Its element starts at
        // 0, so the first check compares the current epoch time against 0.
        val shortTimer = Ref.LongRef()
        llCheckShort.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - shortTimer.element > 500L) {
                shortTimer.element = currentTimeMillis
                // "0" is sent for the short check and "1" for the long one. checkCb runs before
                // dismiss().
                checkCb("0")
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        
        // 设置长时间检测按钮
        val llCheckLong = findViewById<LinearLayout>(R.id.ll_check_long)
        val longTimer = Ref.LongRef()
        llCheckLong.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - longTimer.element > 500L) {
                longTimer.element = currentTimeMillis
                checkCb("1")
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    fun onDismissed() {

    }
}
