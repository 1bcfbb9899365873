/*
 * Renders text carrying HTML tags as styled text via Html.fromHtml in legacy mode.
 */
package com.zaltavia.android

import android.text.Html

/**
 * 接口返回的文本可能带HTML标签，显示前转换
 */
object TextFormat {
    fun format(text: String): CharSequence = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}
