/*
 * Draws one series of string readings on an MPAndroidChart LineChart, with fixed Y bounds and X
 * labels taken from a parallel label array. computeScale gives a Y maximum that callers can pass
 * to setupChart as maxY.
 */
package com.zaltavia.android.utils

import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * 单项实时折线图：X轴为时间标签，Y轴为测量值
 */
class ChartUtil {

    /**
     * Y轴上限：最大值上方留出20%空间，全为0时为1
     */
    fun computeScale(max: Float): Float = if (max > 0f) max * 1.2f else 1f

    /**
     * Replaces the chart's data on every call, then notifies and invalidates it so the new line is
     * drawn at once.
     */
    fun setupChart(dataX: Array<String>, dataY: Array<String>, chart: LineChart, maxY: Float, minY: Float) {
        // Point i is (i, dataY[i]), and a value that does not parse becomes 0, so ["5", "x", "7"]
        // plots 5, 0, 7.
        val entries = dataY.mapIndexed { index, value -> Entry(index.toFloat(), value.toFloatOrNull() ?: 0f) }
        val dataSet = LineDataSet(entries, "")
        dataSet.setColor(Color.parseColor("#2F6FED"))
        dataSet.setLineWidth(1.5f)
        chart.xAxis.setValueFormatter(object : ValueFormatter() {
            // The axis value is truncated to an index into dataX, and an index outside dataX shows
            // an empty label.
            override fun getFormattedValue(value: Float): String = dataX.getOrElse(value.toInt()) { "" }
        })
        chart.axisLeft.setAxisMaximum(maxY)
        chart.axisLeft.setAxisMinimum(minY)
        chart.data = LineData(dataSet)
        chart.notifyDataSetChanged()
        chart.invalidate()
    }
}
