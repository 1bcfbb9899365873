/*
 * Binds one diagnosis to a result card. bindDiagnose fills the title, status, content, range text
 * and explanation, and colors the status badge. It wires debounced audio and info icons that call
 * back into the hosting result activity. It also parses up_data into values for the report line
 * chart. Set titleOrder and checkId before binding, because they are read during it.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.zaltavia.android.R
import com.zaltavia.android.entity.MeasureDetailNewEntity
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

class MeasureResultView : BaseLayoutView {
    override fun getResId(): Int {
        return R.layout.item_measure_result_new
    }

    private var titleText: TextView? = null
    private var statusText: TextView? = null
    private var contentText: TextView? = null
    private var dataText: TextView? = null
    private var explainText: TextView? = null
    private var lineChart: ReportLineChartView? = null
    private var playIcon: ImageView? = null
    private var attentionIcon: ImageView? = null
    private var secondLineChart: LineChart? = null
    private var chartInfo: LinearLayout? = null
    val TAG = "MeasureResultNewView"
    var titleOrder = ""
    var checkId = ""

    override fun onInflated() {}

    constructor(context: Context) : super(context)

    override fun bindViews(view: View) {
        titleText = view.findViewById(R.id.tv_title)
        statusText = view.findViewById(R.id.tv_status)
        contentText = view.findViewById(R.id.tv_content)
        dataText = view.findViewById(R.id.tv_data)
        explainText = view.findViewById(R.id.tv_explain)
        lineChart = view.findViewById(R.id.line_chart)
        playIcon = view.findViewById(R.id.iv_play)
        attentionIcon = view.findViewById(R.id.iv_attention)
        secondLineChart = view.findViewById(R.id.line_chart2)
        chartInfo = view.findViewById(R.id.ll_chart_info)
    }

    fun bindDiagnose(diagnose: MeasureDetailNewEntity.Diagnose) {
        // summarize, when non-empty, goes on a second line after detail.
        contentText?.text = if (!TextUtils.isEmpty(diagnose.summarize)) "${diagnose.detail}\n${diagnose.summarize}" else diagnose.detail
        titleText?.text = "$titleOrder${diagnose.title}"
        statusText?.text = diagnose.result

        // Without an audio name the play icon keeps its layout's visibility and gets no listener.
        if (diagnose.audio_name.length > 0) {
            playIcon?.tag = diagnose.audio_name
            playIcon?.visibility = View.VISIBLE
            playIcon?.let { icon ->
                val lastClickTime = Ref.LongRef()
                val interval: Long = 500
                icon.setOnClickListener(AudioClickListener(lastClickTime, interval, icon, this))
            }
        }

        attentionIcon?.let { icon ->
            val lastDetailClickTime = Ref.LongRef()
            val detailClickInterval: Long = 500
            icon.setOnClickListener(DiagnoseClickListener(lastDetailClickTime, detailClickInterval, icon, this, diagnose))
        }

        // An empty explanation hides both the text and its info icon, and nothing in this method
        // makes them visible again.
        if (TextUtils.isEmpty(diagnose.explain)) {
            explainText?.visibility = View.GONE
            attentionIcon?.visibility = View.GONE
        }
        explainText?.text = diagnose.explain
        dataText?.text = "${diagnose.min_max_text}: ${diagnose.min_max}, ${diagnose.num_text}: ${diagnose.num}"
        var badge = statusText?.background
        if (badge is GradientDrawable) {
            // Color.parseColor throws IllegalArgumentException for a result_color it cannot parse.
            badge.setColor(Color.parseColor(diagnose.result_color))
        }

        if (diagnose.up_data.length == 0) {
            lineChart?.visibility = View.GONE
            chartInfo?.visibility = View.GONE
        } else {
            // Id "113" hides the chart, but its data is still parsed and passed to the chart
            // below.
            if (diagnose.id == "113") {
                lineChart?.visibility = View.GONE
                chartInfo?.visibility = View.GONE
            }
            // up_data is a comma-separated list of label:value pairs. Items without exactly one
            // colon, or with a non-numeric value, are dropped, so "a:1.5,b:x,c" yields [1.5].
            val temps = diagnose.up_data.split(",").mapNotNullTo(ArrayList<Float>()) { s ->
                val temp = s.split(":")
                if (temp.size == 2) {
                    try {
                        return@mapNotNullTo temp[1].toFloat()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
                return@mapNotNullTo null
            }
            AppLog.debugWithTag(TAG, "datas: $temps")
            // Both bounds start at 0, so the range always includes zero: [3, 5] gives min 0 and
            // max 5, while [-2, 4] gives -2 and 4.
            var max = 0f
            var min = 0f
            temps.forEach { t ->
                if (t > max) max = t
                if (t < min) min = t
            }
            AppLog.debugWithTag(TAG, "max: $max  min: $min")
            // The chart is updated only when at least one value parsed, with checkId and the
            // diagnosis's num passed along as ave.
            if (temps.size > 0) {
                lineChart?.checkId = checkId
                lineChart?.ave = diagnose.num
                lineChart?.updateData(min, max, temps)
            }
        }
    }
}
