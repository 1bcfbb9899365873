/*
 * Draws a horizontal bar split into colored segments at the values in dividerList, with a label
 * centered over each segment, each inner divider value printed at its boundary, and a rounded
 * thumb marking value. onLayout caches the view size that onDraw needs, so nothing is drawn before
 * the first layout. Callers fill dividerList, colorList and textList in step, set max, offset and
 * value, and choose averageDraw: equal-width segments, or widths proportional to each divider's
 * distance from offset within max - offset.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils

class CustomIndicatorView : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var fillPaint = Paint()

    private var textPaint = Paint()

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Geometry in pixels: the colored bar is barHeight tall and centered vertically in a band
     * barAreaHeight tall, while the thumb spans that whole band.
     */
    private var barHeight = UiUtils.dp2px(4f).toInt()
    private var barAreaHeight = UiUtils.dp2px(16f).toInt()
    private var thumbWidth = UiUtils.dp2px(6f).toInt()
    private var thumbRadius = UiUtils.dp2px(3f).toInt()

    var divider1 = 0//第一个值
    var divider2 = 0//第二个值

    var max = 0//最大值
    var value = 0f//当前值
    /**
     * Start of the scale; every position is measured from offset, so the usable range is max -
     * offset.
     */
    var offset = 0//偏移值
    /**
     * Ascending upper bounds of the segments; colorList and textList are read at the same index,
     * so each needs at least as many entries or onDraw throws. Changing these fields does not
     * redraw by itself; call invalidate afterwards.
     */
    var dividerList = mutableListOf<Float>()
    var colorList = mutableListOf<String>()
    var textList = mutableListOf<String>()

    var intCheck = 0

    val TAG = "IndicatorTag"

    init {
        fillPaint.style = Paint.Style.FILL

        textPaint.color = this.getResources().getColor(R.color.text_color2)
        textPaint.textSize = UiUtils.dp2px(18f)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.setAntiAlias(true)
    }

    private var primaryColor = "#7863FB"
    private var secondaryColor = "#59D0A5"
    private var dangerColor = "#FB6B63"
    private var trackColor = "#CDCDC1"
    private var accentColor = "#6495ed"

    override fun onDraw(canvas: Canvas) {

        AppLog.debugWithTag(TAG, "dividerList : $dividerList")

        // Length of the scale from offset to max, used only by the proportional branch.
        val newMax = max - offset

        if (viewWidth > 0 && dividerList.size > 0) {

            // While value is zero or negative nothing is drawn, not even the segments.
            if (value > 0) {

                if (averageDraw) {
                    // Equal-width segments; the thumb position follows the segment count
                    var leftValue = 0
                    var newLeft = 0
                    dividerList.forEachIndexed { i, dividerValueRaw ->

                        val leftTmp = newLeft

                        val dividerValue = dividerValueRaw

                        // Integer division: with width 301 and three dividers each segment is 100
                        // wide, and the last one is stretched to the full width below.
                        rectRight = viewWidth / dividerList.size * (i + 1)

                        // The last segment always ends at the view's right edge, whatever its
                        // divider value.
                        if (i == dividerList.size - 1) {
                            rectRight = viewWidth
                        }

                        var rect = Rect(leftTmp, (barAreaHeight - barHeight) / 2, rectRight, (barAreaHeight - barHeight) / 2 + barHeight)

                        AppLog.debugWithTag(TAG, "rect : $rect")

                        fillPaint.color = Color.parseColor(colorList[i])

                        canvas.drawRect(rect, fillPaint)

                        val textX = (rect.left + rect.right) / 2f
                        // fontMetrics.top is negative, so the baseline lands that far below 10dp
                        // and the tallest glyphs start at 10dp.
                        val textY = UiUtils.dp2px(10f) - textPaint.fontMetrics.top

                        canvas.drawText(textList[i], textX, textY, textPaint)

                        // Boundary label: 20.0 prints as "20", 12.5 stays "12.5"; the last divider
                        // gets no label because it sits at the right edge.
                        showValue = dividerValue.toString()

                        if (showValue.endsWith(".0")) {
                            showValue = dividerValue.toInt().toString()
                        }

                        if (i != dividerList.size - 1) {
                            canvas.drawText(showValue, rect.right.toFloat(), textY, textPaint)
                        }

                        // Maps value linearly inside the segment that holds it. With width 300,
                        // dividers [10, 20, 30], offset 0 and value 15, the second segment
                        // matches: 300 / 3 = 100, 100 / (20 - 10) * (15 - 10) = 50, plus 100 * 1
                        // gives 150. A value on a boundary matches both neighbors and the later
                        // one wins with the same result; a value outside every range leaves the
                        // thumb at 0.
                        if (i == 0) {
                            if (value in offset.toFloat()..dividerValue) {
                                leftValue = (viewWidth / dividerList.size / (dividerValue - offset) * (value - offset)).toInt()
                            }
                        } else {
                            if (value in dividerList[i - 1]..dividerValue) {
                                leftValue = (viewWidth / dividerList.size / (dividerValue - dividerList[i - 1]) * (value - dividerList[i - 1])).toInt() + viewWidth / dividerList.size * i
                            }
                        }

                        newLeft = rectRight
                    }
                    // The thumb is thumbWidth wide, centered on leftValue, and runs from the top
                    // of the band down to barAreaHeight.
                    val thumbRect =
                        RectF(leftValue - thumbWidth / 2f, (barAreaHeight - barAreaHeight) / 2f, leftValue + thumbWidth / 2f, (barAreaHeight - barAreaHeight) / 2 + barAreaHeight.toFloat())

                    fillPaint.color = Color.parseColor(trackColor)

                    canvas.drawRoundRect(thumbRect, thumbRadius.toFloat(), thumbRadius.toFloat(), fillPaint)
                } else {
                    var newLeft = 0
                    dividerList.forEachIndexed { i, dividerValue ->
                        val leftTmp = newLeft
                        // Right edge scaled from offset: width 300, offset 0, max 100 and dividers
                        // [30, 70, 100] give edges 90, 210 and 300.
                        rectRight = ((dividerValue - offset) * viewWidth / newMax).toInt()

                        if (i == dividerList.size - 1) {
                            rectRight = viewWidth
                        }

                        var rect = Rect(leftTmp, (barAreaHeight - barHeight) / 2, rectRight, (barAreaHeight - barHeight) / 2 + barHeight)

                        AppLog.debugWithTag(TAG, "rect : $rect")

                        fillPaint.color = Color.parseColor(colorList[i])

                        canvas.drawRect(rect, fillPaint)

                        newLeft = rectRight

                        val textX = (rect.left + rect.right) / 2f
                        val textY = UiUtils.dp2px(10f) - textPaint.fontMetrics.top

                        canvas.drawText(textList[i], textX, textY, textPaint)

                        showValue = dividerValue.toString()
                        if (showValue.endsWith(".0")) {
                            showValue = dividerValue.toInt().toString()
                        }

                        if (i != dividerList.size - 1) {
                            canvas.drawText(showValue, rect.right.toFloat(), textY, textPaint)
                        }
                    }
                    // Measured from offset against max. With width 300, offset 0, value 50 and max
                    // 100, the thumb sits at 150.
                    val leftValue = viewWidth * (value - offset) / newMax
                    var thumbRect =
                        RectF(leftValue - thumbWidth / 2f, (barAreaHeight - barAreaHeight) / 2f, leftValue + thumbWidth / 2f, (barAreaHeight - barAreaHeight) / 2 + barAreaHeight.toFloat())

                    fillPaint.color = Color.parseColor(trackColor)

                    canvas.drawRoundRect(thumbRect, thumbRadius.toFloat(), thumbRadius.toFloat(), fillPaint)
                }

            }

        }

    }

    /**
     * Scratch values shared by both branches and overwritten on every onDraw pass.
     */
    var showValue = ""
    var rectRight = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Size is cached only when the bounds change; onDraw depends on viewWidth being set here.
        if (changed) {
            viewWidth = right - left
            viewHeight = bottom - top
            AppLog.debugWithTag(TAG, "width : $viewWidth" + " , " + "height : $viewHeight")
        }
    }

    /**
     * True selects equal-width segments in onDraw; false uses widths proportional to the divider
     * values.
     */
    var averageDraw = false

}
