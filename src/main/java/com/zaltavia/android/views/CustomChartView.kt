/*
 * Draws a horizontal bar chart with one row per score: a bar with a rounded end, a pill badge with
 * the raw value, wrapped tip text on the left and, unless reversed, a tappable help icon. setData
 * stores the scores and a raw copy, and when reverse is set it rescales the working copy onto
 * 0..100. onLayout records the size. onDraw then paints four background bands, the rows and the
 * scale labels, and rebuilds clickList. onTouchEvent searches clickList on ACTION_DOWN and reports
 * the row index through onClick, so hits only work after at least one draw.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.TouchRectEntity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils

class CustomChartView : View {
    /**
     * Both constructors set up the same state: an anti-aliased paint and four default scale
     * labels, which onDraw reads by index 0 to 3.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.isAntiAlias = true

        dividers.add("25")
        dividers.add("50")
        dividers.add("75")
        dividers.add("100")
    }

    constructor(context: Context?) : super(context) {
        paint.isAntiAlias = true

        dividers.add("25")
        dividers.add("50")
        dividers.add("75")
        dividers.add("100")
    }

    /**
     * Gets the row index when that row's help icon is pressed; if it is null the press is still
     * consumed but nobody is told.
     */
    var onClick: PositionCallback? = null
    /**
     * When true, the colour order is inverted, scores are rescaled, tip text gets the full left
     * column and no help icons or hit areas are made.
     */
    var reverse: Boolean = false

    val TAG = "chartTag"

    //  总宽度
    var mWidth = 0

    //  总高度
    var mHeight = 0

    //    文字所占宽度
    var textWidth = 0
    /**
     * Set on every draw to the widest label seen plus 4dp; bars start here, and tip text and icons
     * fit to its left.
     */
    var viewLeft = 0

   var textStr = "总体健康水平"

    //    多出轮廓的宽度, 点击事件识别
    var outlineExtend = 4
    /**
     * Width of the value badge after each bar; a badge that would cross the right edge is pulled
     * back so it ends at mWidth.
     */
    val scoreWidth = UiUtils.dp2px(40f).toFloat()

    var textColor = Color.parseColor("#222222")

    var pillarColor = Color.parseColor("#325AD3")

    var color100 = Color.parseColor("#22BB44")

    var color75 = Color.parseColor("#CCFF55")
    var color50 = Color.parseColor("#EEFF55")
    var color25 = Color.parseColor("#CC3311")

    var colorTextBg = Color.parseColor("#66325AD3")

    /**
     * colorBg and colorBg2 alternate across the four vertical bands behind the bars.
     */
    var colorBg = Color.parseColor("#14325AD3")
    var colorBg2 = Color.parseColor("#1E325AD3")

    //    各个柱的昂值
    var score: MutableList<Int> = ArrayList()
    //    显示用的原始分值
    var rawScore: MutableList<Int> = ArrayList()
    /**
     * Read with the same index as score in onDraw, so it must hold at least as many entries as
     * score.
     */
    var scoreTip: MutableList<String> = ArrayList()

    //    分割点
    var dividers: MutableList<String> = ArrayList()

    //    点击事件的矩形对象
    var clickList: MutableList<TouchRectEntity> = ArrayList()

    var paint = Paint()
    var valueRect = Rect()

    //    柱子高度
    val lineHeight = UiUtils.dp2px(20f)

    /**
     * Divisor for both bar length and colour progress; 100 unless setDivider changes it.
     */
    var max = 100

    /**
     * Scans every rect with inclusive bounds, so if rects overlap the last match wins; returns -1
     * when nothing matches or the list is empty.
     */
    private fun findTouchedIndex(x: Int, y: Int): Int {
        var index = -1
        clickList.forEachIndexed { i, entity ->
            if (x >= entity.left && x <= entity.right) {
                if (y >= entity.top && y <= entity.bottom) {
                    index = i
                }
            }
        }
        return index
    }

    /**
     * Splits number/max into quarters, e.g. 60/100 = 0.6 gives color75, or color50 when reversed;
     * negative, over 1 or NaN (max 0) progress falls to the else branch.
     */
    private fun pickColor(number: Float, max: Float): Int {
        var progress = number / max
        return if (reverse) {
            when {
                progress >= 0f && progress <= 0.25f -> color100
                progress > 0.25f && progress <= 0.50f -> color75
                progress > 0.50f && progress <= 0.75f -> color50
                else -> color25
            }
        } else {
            when {
                progress >= 0f && progress <= 0.25f -> color25
                progress > 0.25f && progress <= 0.50f -> color50
                progress > 0.50f && progress <= 0.75f -> color75
                else -> color100
            }
        }
    }

    //    计算文字宽高
    private fun measureText(rect: Rect, text: String) {
        paint.getTextBounds(text, 0, text.length, rect)
    }

    //    分数及提示标归一化
    private fun normalizeScores(scores: MutableList<Int>) {
        // Only applies when reverse; values outside 0..100 are left as they are. Examples: 4 gives
        // 20, 8 gives 40, 16 gives 65, 80 gives 93.
        if (reverse) {
            // Piecewise-linear and continuous, edits the list in place, and truncates: 13 gives
            // 57. Breakpoints 5, 10, 20 and 100 land on 25, 50, 75 and 100, the same labels
            // setDivider installs.
            scores.forEachIndexed { index, i ->
                if ((i >= 0) && (i <= 5)) {
                    scores[index] = i * 5
                } else if ((i > 5) && (i <= 10)) {
                    scores[index] = (i * 5)
                } else if ((i > 10) && (i <= 20)) {
                    scores[index] = (50 + (i - 10) * 2.5).toInt()
                } else if ((i > 20) && (i <= 100)) {
                    scores[index] = (75 + (i - 20) * 0.3125).toInt()
                }
            }
        }

    }

    fun reset() {

    }

    /**
     * Copies both lists before normalizing, so rawScore keeps the values for the badges and the
     * caller's lists are not changed.
     */
    fun setData(scores: MutableList<Int>, titles: MutableList<String>) {
        this.score.clear()
        this.score.addAll(scores)
        this.rawScore.clear()
        this.rawScore.addAll(scores)
        normalizeScores(this.score)
        this.scoreTip.clear()
        this.scoreTip.addAll(titles)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // mWidth is 0 until onLayout has run, so nothing is drawn before the first layout.
        if (mWidth == 0) {
            return
        }

        if (score.size == 0) return

        val drawHeight = UiUtils.dp2px(14f)
        paint.textSize = drawHeight

        paint.color = textColor

        val textRect = Rect()
        val fm = paint.fontMetricsInt

        var metrics = Paint.FontMetrics()

        //        计算文字宽高
        val s = textStr
        val len: Int = s.length
        paint.getTextBounds(s, 0, len, textRect)
        val w = textRect.width()
        val h = textRect.height()
        AppLog.debugWithTag(
            TAG, "textRect width : $w , textRect height : $h"
                    + " lineHeight: " + lineHeight!!
        )
        // textWidth only ever grows, so the left column keeps its widest measured size.
        if (w > textWidth) {
            textWidth = w
        }

        viewLeft = textWidth + UiUtils.dp2px(4f).toInt()

        AppLog.debugWithTag(
            TAG, "(mWidth - textWidth)/4 : " + (mWidth - textWidth) / 4
                    + " , textRect height : " + h
        )

        //        图表区域高度, 底部留出刻度文字
        val chartHeight = getHeight() - textRect.height() - 6
        val cellHeight = chartHeight / (score!!.size + 1)

        //        文字在屏幕的高度
        val cells: MutableList<Float> = ArrayList()

        //        屏幕高度均分，文字在中间
        val length = chartHeight / (score.size * 2 + 1)
        // Each row gets two units of chartHeight/(2n+1); e.g. chartHeight 210 and 3 scores give
        // length 30 and centres 45, 105, 165.
        for (i in 0 until score.size) {
            cells.add((2 * (i + 1) * length - length / 2).toFloat())
        }

        // fm.top is negative, so fontHeight below is the full line height.
        val ascent = fm.top                 // < 0
        //        文字行高
        val fontHeight = fm.bottom - ascent

        ////////////////////////
        val bgRect1 = Rect(viewLeft, 0, viewLeft + (mWidth - viewLeft) / 4, chartHeight)
        // The chart width after viewLeft is split into quarters by integer division, e.g. mWidth
        // 1000 and viewLeft 200 give bands starting at 200, 400, 600 and 800.
        paint.color = colorBg
        //绘制各个阶层的底色
        canvas.drawRect(bgRect1, paint)

        val bgRect2 = Rect(
            bgRect1.right,
            0,
            viewLeft + (mWidth - viewLeft) / 4 * 2,
            chartHeight
        )
        paint.color = colorBg2
        canvas.drawRect(bgRect2, paint)

        val bgRect3 = Rect(
            bgRect2.right,
            0,
            viewLeft + (mWidth - viewLeft) / 4 * 3,
            chartHeight
        )
        paint.color = colorBg
        canvas.drawRect(bgRect3, paint)

        // The last band runs to mWidth, taking in any remainder from the division.
        val bgRect4 = Rect(bgRect3.right, 0, mWidth, chartHeight)
        paint.color = colorBg2
        canvas.drawRect(bgRect4, paint)
        ////////////////////////

        val incHelp: Bitmap =
            BitmapFactory.decodeResource(getResources(), R.drawable.icon_attention1)

        // Hit areas are rebuilt on each draw, so after this clear they match only the rows drawn
        // this time.
        clickList.clear()
        score.forEachIndexed { i, value ->

            //////////////////////
            paint.color = textColor

            val left = viewLeft
            // Half the bar height is taken off so that the round cap ends at the value: span 800,
            // value 50, max 100 and lineHeight 20 give right = viewLeft + 390, and the cap reaches
            // viewLeft + 400.
            val right = left + (mWidth - viewLeft) * value / max - lineHeight.toInt() / 2

            val top = cells[i].toInt() - lineHeight.toInt() / 2
            val bottom = cells[i].toInt() + lineHeight.toInt() / 2
            var rect = Rect(left, top, right, bottom)

//            绘制 value 最少绘制一个点的大小
            if (rect.right <= viewLeft) {
                // A value too small to pass viewLeft still shows a 20px stub.
                rect = Rect(viewLeft, top, viewLeft + 20, bottom)
            }

            paint.color = pickColor(value.toFloat(), max.toFloat())

            //            绘制矩形
            canvas.drawRect(rect, paint)
            ////////////////////////

            //            半圆角处理
            val arcRectF = RectF(
                rect.right - lineHeight / 2,
                top.toFloat(),
                rect.right + lineHeight / 2,
                bottom.toFloat()
            )

            // A filled half disc from -90 to +90 degrees, centred on rect.right, makes the round
            // right end.
            canvas.drawArc(arcRectF, -90f, 180f, true, paint)

            //  分值背景
            var scoreRectF = RectF(
                arcRectF.right + 10f,
                top.toFloat(),
                arcRectF.right + 10f + scoreWidth,
                bottom.toFloat()
            )

            // A badge that would overflow is pinned to the right edge, even though it then
            // overlaps the bar.
            if (arcRectF.right + 10f + scoreWidth >= mWidth) {
                scoreRectF = RectF(
                    mWidth - scoreWidth,
                    top.toFloat(),
                    mWidth.toFloat(),
                    bottom.toFloat()
                )


            }

            paint.color = colorTextBg

            // A corner radius of half the row height makes the badge a pill.
            canvas.drawRoundRect(scoreRectF, lineHeight / 2, lineHeight / 2, paint)

//            绘制柱子的数据
            val help = UiUtils.dp2px(4f) + lineHeight
            paint.color = textColor

            valueRect = Rect()
            // The badge shows the raw score, while the bar length and colour use the normalized
            // one.
            paint.getTextBounds(rawScore[i].toString(), 0, rawScore[i].toString().length, valueRect)
            val valueW = valueRect.width()

            AppLog.debugWithTag("tester", "w = $valueW")

            // Centres the value text on the badge, whose midpoint is 20dp from its left because
            // scoreWidth is 40dp.
            val valueTextX = scoreRectF.left + UiUtils.dp2px(20f) - valueW / 2

            // The baseline centres the line on the row: top -20 and bottom 5 give fontHeight 25
            // and a baseline at centre + 12 - 5 = centre + 7.
            canvas.drawText(
                rawScore[i].toString(),
                valueTextX,
                cells[i] + fontHeight / 2 - fm.bottom,
                paint
            )

            paint.getFontMetrics(metrics)

            var widths = FloatArray(1) { i -> 0f }

            // 修正初始y位置 基线
            var y = cells[i] + fontHeight / 2 - fm.bottom
            // 后续每行 +1 需要使用paint.fontSpacing; 此间距包含行间距

            var nOffset = 0

            //  每行提示文字的可用宽度
            val offset = if (reverse) viewLeft.toFloat() else viewLeft - help;

            //  按可用宽度逐行绘制提示文字
            while (nOffset < scoreTip[i].length) {
                // breakText counts how many characters from nOffset fit in the width; each chunk
                // is drawn from x 0, so a long tip wraps down below the row.
                val c = paint.breakText(
                    scoreTip[i],
                    nOffset,
                    scoreTip[i].length,
                    true,
                    offset,
                    widths
                )

                canvas.drawText(
                    scoreTip[i],
                    nOffset,
                    nOffset + c,
                    0f,
                    y,
                    paint
                );
                nOffset += c;
                // Line advance uses fontSpacing cut to an integer.
                y += paint.fontSpacing.toInt()
            }


            //            绘制提示图标并记录点击区域
            if (!reverse) {
                // The icon is a help-sized square that ends at viewLeft and is centred on the row,
                // just right of the narrowed tip text.
                val clickRect = Rect(
                    (viewLeft - help).toInt(),
                    cells[i].toInt() - help.toInt() / 2,
                    viewLeft,
                    cells[i].toInt() + help.toInt() / 2
                )
                canvas.drawBitmap(incHelp, null, clickRect, paint)

                // Stores the icon area grown by outlineExtend together with the row index; its
                // position in clickList equals the row index because one entry is added per row.
                val openRect = TouchRectEntity(
                    clickRect.left - outlineExtend,
                    clickRect.right + outlineExtend,
                    clickRect.top - outlineExtend,
                    clickRect.bottom + outlineExtend,
                    i
                )
                clickList.add(openRect)
            }
        }
        //            绘制分割点说明
        ////////////////////////

        //        绘制 0 刻度, 距底部 6px
        paint.color = textColor
        measureText(Rect(), "0")
        // The zero label sits at the left edge of the first band, 6px above the bottom.
        canvas.drawText("0", bgRect1.left.toFloat(), mHeight.toFloat() - 6f, paint)

        //        50,100坐标点中心对准每个阶层
        Rect().apply {
            measureText(this, dividers!!.get(0))
            canvas.drawText(
                dividers[0],
                bgRect2.left.toFloat() - this.width() / 2,
                (mHeight - 6).toFloat(),
                paint
            )
        }
        Rect().apply {
            measureText(this, dividers!!.get(1))
            canvas.drawText(
                dividers[1],
                bgRect3.left.toFloat() - this.width() / 2,
                mHeight - 6f,
                paint
            )
        }
        Rect().apply {
            measureText(this, dividers!!.get(2))
            canvas.drawText(
                dividers[2],
                bgRect4.left.toFloat() - this.width() / 2,
                mHeight - 6f,
                paint
            )
        }
        // The last label is right-aligned with a 9px margin instead of centred, so it stays inside
        // the view.
        Rect().apply {
            measureText(this, dividers!!.get(3))
            canvas.drawText(
                dividers[3],
                bgRect4.right.toFloat() - this.width() - 9,
                mHeight - 6f,
                paint
            )
        }
    }

    //    记录控件宽高
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Size is only taken when the bounds changed; drawing depends on these values.
        if (changed) {
            mWidth = right - left
            mHeight = bottom - top
            AppLog.debugWithTag(
                TAG,
                "width : $mWidth" + " , height : $mHeight"
                        + " scoreWidth: " + scoreWidth!!
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var isInside = -1

        // Only ACTION_DOWN is hit-tested; any other action leaves isInside at -1 and goes to the
        // default handling.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                isInside = findTouchedIndex(x, y)
                if (isInside < 0) {
                    return super.onTouchEvent(event)
                }
            }
        }

        if (isInside >= 0) {
            // The callback fires on the press itself, and returning true consumes the event.
            onClick?.onPositionSelected(isInside)
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * Sets max and replaces the labels with exactly four entries, as onDraw requires; there is no
     * invalidate here, so the change shows on the next draw.
     */
    fun setDivider(max: Int) {
        dividers.clear()
        this.max = max
        dividers.add("5")
        dividers.add("10")
        dividers.add("20")
        dividers.add("100")
    }
}
