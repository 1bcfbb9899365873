/*
 * Debounced click handler for a diagnosis's info icon. A click more than interval ms after the
 * last accepted one opens the hosting result activity's explanation for that diagnosis. The
 * explanation uses the diagnosis's title and explain text and passes null as the third argument.
 */
package com.zaltavia.android.views

import android.view.View
import com.zaltavia.android.entity.MeasureDetailNewEntity
import com.zaltavia.android.ui.MeasureResultNewActivity
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/*

诊断信息按钮点击事件防抖

 */
class DiagnoseClickListener( val ref: Ref.LongRef,
                             val interval: Long,
                             val view: View,
                             val measureView: MeasureResultView,
                             val diagnose: MeasureDetailNewEntity.Diagnose
) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - ref.element > interval) {
            ref.element = currentTime

            // Outside that activity the click does nothing. Its time is still recorded, so it
            // still blocks the next interval.
            if (measureView.context is MeasureResultNewActivity) {
                val newMeasure = measureView.context as MeasureResultNewActivity
                newMeasure.showExplain(diagnose.title, diagnose.explain, null)
            }
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
