/*
 * Shared style values; the two sizes are converted from dp to pixels once, on first access.
 */
package com.zaltavia.android.views

import android.graphics.Color
import com.zaltavia.android.utils.UiUtils

object ViewStyles {

    val backgroundColor: Int = Color.parseColor("#F1F3F8")
    val dimen95: Float = UiUtils.dp2px(95F)
    val dimen16: Float = UiUtils.dp2px(16F)
}
