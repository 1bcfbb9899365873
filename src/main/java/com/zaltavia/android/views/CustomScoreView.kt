/*
 * Draws a circular progress ring: a full light-grey ring as background and a colored arc that
 * starts at 12 o'clock and runs clockwise through sweepAngle degrees. setValueWithAnim animates
 * sweepAngle from 0 to the share of 360 given by a percentage, and each step redraws through the
 * property setter.
 */
package com.zaltavia.android.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zaltavia.android.utils.AppLog

class CustomScoreView : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Setting this redraws the ring, so the animator and other callers need no separate
     * invalidate.
     */
    var sweepAngle = 0f
        set(value) {
            field = value
            invalidate()
        }

    var mWidth: Int = 0
    var mHeight: Int = 0

    val TAG = "chartTag"

    //背景色
    var bgColor = Color.parseColor("#F1F1F1")

    //进度线颜色
    var lineColor = Color.parseColor("#325AD3")

    var paint = Paint()
    var strokeWidth = 40f

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {

        if (mWidth == 0) return

        paint.color = bgColor
        // Inset by half the stroke so the round-capped stroke stays inside the view; a non-square
        // view yields an oval.
        var rect = RectF(strokeWidth / 2, strokeWidth / 2, (mWidth - strokeWidth / 2), (mHeight - strokeWidth / 2))
        canvas.drawArc(rect, 135f, 360f, false, paint)

        paint.color = lineColor
        canvas.drawArc(rect, -90f, sweepAngle, false, paint)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            mWidth = right - left
            mHeight = bottom - top
            AppLog.debugWithTag(TAG, "width : $mWidth" + " , " + "height : $mHeight")
        }
    }

    /**
     * value is a percentage: 75 animates to 270 degrees over 700 ms, always starting again from 0.
     */
    fun setValueWithAnim(value: Int) {
        var animator = ValueAnimator.ofFloat(0f, 360f * value / 100).setDuration(700)
        animator.addUpdateListener {
            sweepAngle = it.getAnimatedValue() as Float
            var str = "前一天时间为:" + it.getAnimatedValue() as Float
            AppLog.debug(str)
        }
        animator.start()
    }

}
