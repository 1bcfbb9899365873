/*
 * Formats a count of seconds as zero-padded HH:mm:ss, so 3725 gives 01:02:05. Hours are not capped
 * at 24.
 */
package com.zaltavia.android.utils

/**
 * 时间工具类
 */
object TimeFormatter {
    /**
     * 格式化时长为 HH:mm:ss 格式
     *
     * @param second 总秒数
     * @return 格式化后的时间字符串
     */
     fun formatDuration(second: Int): String {
        val h = second / 60 / 60
        val m = (second % 3600) / 60
        val s = second % 60

        val hours = if (h < 10) "0$h" else h.toString()
        val minutes = if (m < 10) "0$m" else m.toString()

        return if (s < 10) "$hours:$minutes:0$s" else "$hours:$minutes:$s"
    }
}
