package com.zaltavia.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level at once.
 */
class BatteryMonitor(private val context: Context) {

    /**
     * Only the latest receiver is kept; registering again first unregisters the previous one.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * 注册电量监听
     * @param listener 电量变化回调 (0-100)
     */
    fun registerListener(listener: (Int) -> Unit) {
        unregisterListener()
        // 创建电池广播接收器
        receiver = BatteryReceiver { level -> listener(level) }

        // 定义 IntentFilter，监听电池变化事件
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        // 动态注册广播
        context.registerReceiver(receiver, filter)
    }

    /**
     * 注销电量监听
     */
    fun unregisterListener() {
        // 只有在接收器已注册且非空时才执行注销
        if (receiver != null) {
            context.unregisterReceiver(receiver)
            // Cleared so a second call does not unregister again, which would throw
            // IllegalArgumentException.
            receiver = null
        }
    }

    /**
     * 内部广播接收器类，用于监听电池变化
     * @param callback 回调函数，传入当前电量等级
     */
    class BatteryReceiver(private val callback: (Int) -> Unit) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 获取当前电池电量等级
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)

            // 获取最大电量等级
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            AppLog.debugWithTag("PhoneBatteryMonitor","level: $level" +"    scale: $scale" )


            // 电量等级在 0-100 范围内时回调
            if (level >= 0 && level <= 100) {
                // Passes the raw EXTRA_LEVEL without dividing by scale, so it is a percentage only
                // when scale is 100. A missing extra yields -1 and is dropped.
                callback(level) // 回调给外部
            }
        }
    }
}
