/*
 * Draws a line chart of a list of float values over five horizontal grid lines, with a dashed
 * reference line at ave and value labels in a left margin. updateData stores the points and a
 * min/max range, then widens or fixes that range according to checkId, so checkId should be set
 * before updateData is called. onLayout records the view size in mWidth and mHeight, and until it
 * has done so onDraw draws nothing. onDraw maps every value into the band between paddingTop and
 * mHeight minus paddingTop, places points left to right from marginLeft, and reuses one Paint
 * whose color, style, stroke width and text size it changes step by step.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils

class ReportLineChartView : View {
    val TAG = "ReportLineChartView"
    /**
     * Horizontal spacing between neighbouring points. onDraw overwrites it on each draw, so
     * setting it from outside has no lasting effect.
     */
    var step = 0f
    var datas: MutableList<Float>
    var max = 0f
    var min = 0f
    /**
     * Scratch coordinates of the point being drawn, written in the onDraw loop just before its
     * circle is drawn.
     */
    private var pointX = 0f
    private var pointY = 0f
    var mWidth = 0
    var mHeight = 0
    /**
     * Only measured in onDraw to fill a bounds rectangle. It is never drawn.
     */
    var textStr = "9999"
    var textColor = Color.parseColor("#222222")
    var pillarColor = Color.parseColor("#1D2088")
    var lineColor = Color.parseColor("#33325AD3")
    var dashLineColor = Color.parseColor("#DD2233")
    var score = arrayOf(70,60,66,65,78,30,89)
    /**
     * Value for the dashed reference line, in the same units as the data. It is an Int, so the 107
     * mapping of it in onDraw is done in integer arithmetic.
     */
    var ave = 0
    var scoreTip = arrayOf("总体健康水平", "潜在心脏风险", "心率失常风险", "心肌健康水平", "耐力疲劳水平", "潜在情绪水平", "身体压力水平")
    var paint: Paint
    var lineHeight = 0f
    /**
     * Width of the left column kept for axis labels. Grid lines and the dashed line start here,
     * and getTextOffsetX centers labels within it.
     */
    var marginLeft = 0f
    var startY = 0f
    /**
     * Selects the range adjustment in updateData and the y mapping and labels in onDraw. Values
     * not listed there use 0 as the floor and keep the given max.
     */
    var checkId = ""
    /**
     * Gap kept above and below the plot. The plotted height is mHeight minus twice this.
     */
    private var paddingTop = 0f

    /**
     * Both constructors run the same setup, so a change in one has to be copied to the other.
     */
    constructor(context: Context?) : super(context) {
        paint = Paint()
        paint.isAntiAlias = true
        setBackgroundColor(Color.parseColor("#14325AD3"))
        lineHeight = UiUtils.dp2px(14f)
        marginLeft = UiUtils.dp2px(30f)
        datas = ArrayList()
        paddingTop = UiUtils.dp2px(20f)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint()
        paint.isAntiAlias = true
        setBackgroundColor(Color.parseColor("#14325AD3"))
        lineHeight = UiUtils.dp2px(14f)
        marginLeft = UiUtils.dp2px(30f)
        datas = ArrayList()
        paddingTop = UiUtils.dp2px(20f)
    }

    /**
     * 将小数点后的.0过滤
     * */
    private fun stripTrailingZero(str: String): String {
        // For example "42.0" becomes "42", while "37.5" is returned unchanged.
        if (str.endsWith(".0")) {
            return str.substring(0, str.length - 2)
        }
        return str
    }

    private fun getTextOffsetX(text: String): Float {
        // Centers the text within the marginLeft column and clamps the offset to 0 when the text
        // is wider than the column. With marginLeft 90 and a label 40 px wide this gives 25.
        val offset = (marginLeft - measureTextWidth(text)) / 2

        return if (offset < 0) {
            0f
        } else offset
    }

    /**
     * Uses the tight bounds of the glyphs at the paint's current text size, so it must be called
     * after that size is set.
     */
    private fun measureTextWidth(text: String): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    private fun measureTextBounds(
        bounds: Rect,
        text: String
    ) {
        paint.fontMetricsInt
        // Fills the caller's rectangle in place rather than returning a new one.
        paint.getTextBounds(text, 0, text.length, bounds)
    }

    fun onReset() {
    }

    /**
     * Copies the given values into datas, keeping the same list object, then adjusts max and min
     * for the current checkId. The adjusted values, not the arguments, drive drawing.
     */
    fun updateData(min: Float, max: Float, datas: List<Float>) {
        this.max = max
        this.min = min
        // Replaces the points held from earlier calls with the new ones.
        this.datas.clear()
        this.datas.addAll(datas)

        when (checkId) {
            "107" -> {
                this.min = 24f
                this.max = 42f
            }
            "100" -> {
                if (max < 180){
                    this.max = 180f
                }
            }
            "101" -> {
                // The conditions test the max argument while the additions go to this.max, which
                // equals it at this point. For example, a max of 900 becomes 1060 and a max of 400
                // stays 400.
                if (max > 1400){
                    this.max += 160f+100f
                }else if (max > 1000){
                    this.max += 160f+40f
                }else if (max > 800){
                    this.max += 160f
                }else {
                    if (max > 500){
                        this.max += 100f
                    }
                }
            }
            "102" -> {
                // Below 40 the top is raised to 40. At 40 and above it gets 10 more, so 40 becomes
                // 50.
                if (max < 40){
                    this.max = 40f

                }else{
                    this.max += 10f

                }
            }
            "112" -> {
                // A fixed range of 90 to 100. onDraw uses min as the floor only for this id.
                this.max = 100f
                this.min = 90f
            }
            "108" -> {
                // Raises the top to 80 or to 120, whichever is the first one above max. At 120 and
                // over it adds 30, so 150 becomes 180.
                if (max < 80){
                    this.max = 80f

                }else if (max < 120){
                    this.max = 120f

                }else{
                    this.max += 30f

                }
            }
            "104" -> {
                this.max += 200f
            }
            "109" -> {
                // Headroom grows with the value: 150 becomes 170 and 60 becomes 65.
                if (this.max > 500){
                    this.max += 100f
                }else if (this.max > 200){
                    this.max += 40f
                }else if (this.max > 100){
                    this.max += 20f
                }else if (this.max > 60){
                    this.max += 10f
                }else{
                    this.max += 5f
                }
            }
        }
        AppLog.debugWithTag(TAG, "updateData mWidth: $mWidth")
        // The size of the argument list decides whether a redraw is requested. With fewer than two
        // points, the previous drawing stays until something else invalidates the view.
        if (datas.size >= 2){
            invalidate()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        if (mWidth == 0) {
            //未初始化在onLayout之前
            return
        }

        paint!!.color = lineColor
        paint!!.style = Paint.Style.STROKE
        // Integer height of the plot area. For example, mHeight 400 and paddingTop 60 give 280,
        // and the grid lines then fall at 60, 130, 200, 270 and 340.
        val chartHeight = mHeight - (paddingTop.toInt()*2)
        for (i in 0..4){
            startY = i * chartHeight / 4 + paddingTop
            canvas.drawLine(marginLeft, startY, mWidth.toFloat(), startY, paint)
            // Only the last pass, where i is 4, enters here, after the bottom grid line is drawn.
            // The dashed line, the data and the labels are all drawn once inside it, and the loop
            // then ends with break.
            if (i > 3){


                val effects = DashPathEffect(floatArrayOf(10f, 10f), 0f)
                paint.pathEffect = effects
                paint.strokeWidth = 4f
                paint.color = dashLineColor
                val p = Path()
                val floor = if (checkId == "112") min else 0f
                // Maps ave to a height measured down from the plot top. With chartHeight 280,
                // floor 0, max 180 and ave 90 it gives 140. For 107 the range is the fixed 24 to
                // 42 and the math is in integers, so ave 30 gives 280 minus 93, which is 187.
                val hintLineY = if (checkId == "107") (chartHeight - (ave - 24) * chartHeight / 18).toFloat() else chartHeight - (ave - floor) * chartHeight / (max - floor)
                p.moveTo(marginLeft, paddingTop + hintLineY)
                p.lineTo(mWidth.toFloat(), paddingTop + hintLineY)
                canvas.drawPath(p, paint)
                // Cleared so the dash pattern does not carry over to the data line or to the grid
                // on the next draw.
                paint.pathEffect = null

                paint.strokeWidth = 3f
                // Stops after the grid and dashed line when max is zero, because the value mapping
                // below divides by max minus floor.
                if (max == 0f) return
                // Recomputed on every draw from the current width and point count. It needs at
                // least two points: with one point this divides by zero.
                step = (mWidth - marginLeft) / (datas.size - 1)
                AppLog.debugWithTag(TAG, "开始画了 step: $step checkId: $checkId")
                val path = Path()
                paint.color = pillarColor
                paint.style = Paint.Style.FILL
                // Each point is a filled circle of radius 5 at marginLeft plus 30 plus step times
                // the index. The same coordinates go into path, so the line passes through each
                // circle's center.
                datas.forEachIndexed { index, data ->
                    if (index == 0) {
                        //第一个点
                        if (checkId == "107") {
                            pointX = marginLeft + 30f
                            // For 107 the y range is always 24 to 42, whatever min and max hold. A
                            // value of 33 lands halfway, 140 px down in a 280 px plot.
                            pointY = chartHeight - (data - 24) * chartHeight / 18 + paddingTop
                            path.moveTo(pointX, pointY)
                        } else {
                            pointX = marginLeft + 30f
                            pointY = chartHeight - (data - floor) * chartHeight / (max - floor) + paddingTop
                            path.moveTo(marginLeft + 30f, pointY)
                        }
                    } else{
                        //其余点
                        if (checkId == "107") {
                            path.lineTo(step * index + marginLeft + 30f, chartHeight - (data - 24) * chartHeight / 18 + paddingTop)
                            pointX = marginLeft + 30f + step * index
                            pointY = chartHeight - (data - 24) * chartHeight / 18 + paddingTop
                        } else {
                            path.lineTo(step * index + marginLeft + 30f, chartHeight - (data - floor) * chartHeight / (max - floor) + paddingTop)
                            pointX = marginLeft + 30f + step * index
                            pointY = chartHeight - (data - floor) * chartHeight / (max - floor) + paddingTop
                        }
                    }
                    canvas.drawCircle(pointX, pointY, 5f, paint)
                }
                // The path is stroked after all circles are filled, so the line is drawn over
                // them.
                paint.color = pillarColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 3f
                canvas.drawPath(path, paint)

                //画文字
                paint!!.textSize = UiUtils.dp2px(14f)
                paint!!.style = Paint.Style.FILL
                paint.color = textColor
                val bounds = Rect()
                val fontM = paint.getFontMetricsInt()
                paint!!.getTextBounds(textStr, 0, textStr.length, bounds)
                val fontWidth = bounds.width()
                val fontHeight = bounds.height()
                // This is the label span: max minus min for 107 and 112 (18 and 10 with the ranges
                // updateData sets), otherwise max itself. It is divided into four equal steps.
                val confine = if (checkId == "107" || checkId == "112") max - min else max
                val everyScale = confine / 4
                var scale: MutableList<String> = mutableListOf()
                val fontCenter = (fontM.bottom - fontM.top) / 2

                // Above 100 the step is cut to an Int before multiplying, so max 1060 gives 1060,
                // 795, 530, 265 and 0. With the ranges updateData sets, 107 and 112 never reach
                // this branch.
                if (max > 100f) {
                    scale.add(stripTrailingZero((everyScale.toInt() * 4).toString()))
                    scale.add(stripTrailingZero((everyScale.toInt() * 3).toString()))
                    scale.add(stripTrailingZero((everyScale.toInt() * 2).toString()))
                    scale.add(stripTrailingZero((everyScale.toInt() * 1).toString()))
                    scale.add("0")
                } else {
                    // These labels are offset by the range floor. For 107 the step is 4.5, giving
                    // 42, 37.5, 33, 28.5 and 24. For 112 it is 2.5, giving 100 down to 90.
                    if (checkId == "107") {
                        scale.add(stripTrailingZero(((everyScale * 4) + 24).toString()))
                        scale.add(stripTrailingZero(((everyScale * 3) + 24).toString()))
                        scale.add(stripTrailingZero(((everyScale * 2) + 24).toString()))
                        scale.add(stripTrailingZero(((everyScale * 1) + 24).toString()))
                        scale.add("24")
                    } else if (checkId == "112") {
                        scale.add(stripTrailingZero(((everyScale * 4) + 90).toString()))
                        scale.add(stripTrailingZero(((everyScale * 3) + 90).toString()))
                        scale.add(stripTrailingZero(((everyScale * 2) + 90).toString()))
                        scale.add(stripTrailingZero(((everyScale * 1) + 90).toString()))
                        scale.add("90")
                    } else {

                        // Here values stay fractional, so max 50 gives 50, 37.5, 25, 12.5 and 0.
                        scale.add(stripTrailingZero((everyScale * 4).toString()))
                        scale.add(stripTrailingZero((everyScale * 3).toString()))
                        scale.add(stripTrailingZero((everyScale * 2).toString()))
                        scale.add(stripTrailingZero((everyScale * 1).toString()))
                        scale.add("0")
                    }
                }

                // Each label's baseline is its grid line's y plus half the font's line height
                // minus its bottom metric, which puts the text about centered on that line. The
                // label at index 0 goes with the top line.
                canvas.drawText(scale[0], getTextOffsetX(scale[0]), fontCenter.toFloat() + paddingTop - fontM.bottom, paint)
                canvas.drawText(scale[1], getTextOffsetX(scale[1]), paddingTop + chartHeight / 4 + fontCenter - fontM.bottom, paint)
                canvas.drawText(scale[2], getTextOffsetX(scale[2]), paddingTop + chartHeight / 2 + fontCenter - fontM.bottom, paint)
                canvas.drawText(scale[3], getTextOffsetX(scale[3]), paddingTop + chartHeight / 4 * 3 + fontCenter - fontM.bottom, paint)
                canvas.drawText(scale[4], getTextOffsetX(scale[4]), paddingTop + chartHeight + fontCenter - fontM.bottom, paint)
                break
            }
        }
    }

    public override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Size is only taken when the bounds change. onDraw depends on it, but updateData does
            // not wait for it.
            mWidth = (right - left)
            mHeight = bottom - top
            AppLog.debugWithTag(
                TAG,
                "width : $mWidth , height : $mHeight"
            )
        }
    }

}
