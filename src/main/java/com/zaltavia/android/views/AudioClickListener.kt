/*
 * Debounced click handler: it drops clicks that come within interval ms of the last accepted one.
 * Otherwise it has the hosting result activity play the audio named by the view's tag.
 */
package com.zaltavia.android.views

import android.view.View
import com.zaltavia.android.ui.MeasureResultNewActivity
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/*

音频播放按钮点击事件防抖

 */
class AudioClickListener(val ref: Ref.LongRef,
                         val interval: Long,
                         val view: View,
                         val measureView: MeasureResultView) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        val currentTime = System.currentTimeMillis()
        // The LongRef starts at 0, so the first click always passes.
        if (currentTime - ref.element > interval) {
            ref.element = currentTime
            // 在这里执行实际的点击操作
            if (measureView.context is MeasureResultNewActivity) {
                val newMeasure = measureView.context as MeasureResultNewActivity
                newMeasure.playAudio(view.tag as String)
            }
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
