/*
 * Draws a gauge as two round-capped stroked arcs in a square of half-side dimen95 centered in the
 * view: a 270° background track and, on top, a colored arc of sweepAngle degrees from the same
 * start.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ScoreArcView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val arcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Degrees drawn clockwise from 135°; 135 fills half the 270° track. Setting it does not
     * redraw, so callers must invalidate().
     */
    var sweepAngle: Float = 0f
    var highlightColor = Color.parseColor("#325AD3")

    fun reset() {
    }

    override fun onDraw(canvas: Canvas) {
        // Style is set each draw because onDraw ends by leaving the paint on FILL.
        arcPaint.style = Paint.Style.STROKE
        arcPaint.color = ViewStyles.backgroundColor
        arcPaint.strokeWidth = ViewStyles.dimen16
        arcPaint.strokeCap = Paint.Cap.ROUND

        // Background track: 270° arc starting at 135°
        canvas.drawArc(
            (width / 2.0f - ViewStyles.dimen95), (height / 2.0f - ViewStyles.dimen95),
            (width / 2.0f + ViewStyles.dimen95),
            (height / 2.0f + ViewStyles.dimen95), 135f, 270f, false, arcPaint
        )
        arcPaint.color = highlightColor
        arcPaint.strokeCap = Paint.Cap.ROUND
        canvas.drawArc(
            (width / 2.0f - ViewStyles.dimen95), (height / 2.0f - ViewStyles.dimen95),
            (width / 2.0f + ViewStyles.dimen95),
            (height / 2.0f + ViewStyles.dimen95), 135f, sweepAngle, false, arcPaint
        )
        arcPaint.style = Paint.Style.FILL
    }

}
