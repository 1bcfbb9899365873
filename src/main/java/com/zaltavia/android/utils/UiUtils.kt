package com.zaltavia.android.utils

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 设置防抖点击事件监听器
 * 500ms内多次点击只生效第一次
 */
fun View.setDebouncedClickListener(listener: (View) -> Unit) {
    // Each call keeps its own timestamp, so every view is debounced separately; starting at 0 lets
    // the first click through.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime

        // Dropped clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click.
        if (timeDiff>500) {
            lastClickTime = currentTime// 更新最后点击时间
            listener(this)// 调用实际的点击监听器
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
//获取当前时间的格式化字符串
fun formatCurrentDateTime():String{
    val date = Date(System.currentTimeMillis())
    // A new formatter on each call avoids sharing SimpleDateFormat across threads; it uses the
    // default locale and time zone.
    val formate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
    return formate
}

/**
 * Uses system display metrics; at density 3.0, 2f gives 6f px.
 */
fun Float.dp2px() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().displayMetrics
)

fun Int.dp2px() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

fun formatDate(time:Long):String{
    val date = Date(time)
    val formate = SimpleDateFormat("yyyy-MM-dd").format(date)
    return formate
}

fun formatDateChinese(time:Long):String{
    val date = Date(time)
    val formate = SimpleDateFormat("yyyy年MM月dd日").format(date)
    return formate
}

fun formatDateTime(time:Long):String{
    val date = Date(time)
    val formate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
    return formate
}

/**
 * 通用方法：检查通知功能是否启用
 */
fun Context.isNotificationEnabled(): Boolean {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    return manager.areNotificationsEnabled()
}
