/*
 * Shows a live measurement as a rolling line chart. initData fills the title, range, unit and icon
 * from the DetectionInfo under "data" and then sets ready. Callers push readings through addValue,
 * which stores each one with the current time in the shared values buffer, redraws the whole chart
 * from that buffer via updateChart, and shows the newest reading. onDestroyView clears ready, so
 * readings that arrive after that are still stored but no longer drawn.
 */
package com.zaltavia.android.ui.fragment

import android.annotation.SuppressLint
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseFragment
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.LineChart
import com.zaltavia.android.R
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.utils.ChartUtil
import com.zaltavia.android.utils.TimeUtils
import com.zaltavia.android.views.ChartMarkerView

class MeasuringFragment : BaseFragment() {


    /**
     * Guards updateChart; true only between the end of initData and onDestroyView.
     */
    var ready: Boolean = false
    var detectionInfo: DetectionEntity.DetectionInfo? = null
    var chartHelper = ChartUtil()
    override fun getLayoutId(): Int = R.layout.fragment_measureing

    override fun initView() {

    }

    // Each entry is stored as "timestamp:value"
    var values = mutableListOf<String>()

    private fun updateChart() {
        // Readings added before initData finishes stay in values and are drawn on the first
        // addValue after ready turns true.
        if (!ready) return
        detectionInfo?.apply {
            // The view is null once it has been destroyed, so this check skips drawing when there
            // is nothing to draw into.
            if (view?.findViewById<TextView>(R.id.tv_detection_name) != null) {
                if (values.size > 0) {
                    // Drop the oldest point once there are more than 150
                    if (values.size > 150) {
                        // addValue appends one entry per call, so removing a single entry here
                        // keeps the buffer at 150.
                        values.removeAt(0)
                    }
                    val dataY1 = Array(values.size) { "" }
                    val dataX1 = Array(values.size) { "" }
                    val time = Array(values.size) { "" }
                    // Both bounds start at 0, so min never rises above 0 and max never falls below
                    // it: readings 3, 5, 4 give max 5 and min 0, and a later -2 sets min to -2. A
                    // reading that raises max cannot also lower min in the same pass.
                    var min = 0f
                    var max = 0f
                    values.forEachIndexed { index, it ->
                        val pair = it.split(":")
                        dataY1[index] = pair[1]
                        dataX1[index] = TimeUtils.formatMinuteSecond(pair[0].toLong())
                        time[index] = TimeUtils.formatTime(pair[0].toLong())
                        if ((pair[1].toFloatOrNull() ?: 0f) > max) {
                            max = pair[1].toFloatOrNull() ?: 0f
                        } else if ((pair[1].toFloatOrNull() ?: 0f) < min) {
                            min = pair[1].toFloatOrNull() ?: 0f
                        }
                    }
                    requireView().findViewById<TextView>(R.id.tv_detection_name).text = this.title
                    // max passes through computeScale before reaching setupChart, while min goes
                    // in as found.
                    chartHelper.setupChart(dataX1, dataY1, requireView().findViewById(R.id.lc_table), chartHelper.computeScale(max), min)
                    // A fresh marker replaces the chart's marker on every update, and its callback
                    // captures this update's arrays.
                    val marker = ChartMarkerView(requireActivity(), R.layout.custom_marker_view)
                    marker.setChartView(requireView().findViewById(R.id.lc_table))
                    requireView().findViewById<LineChart>(R.id.lc_table).marker = marker
                    // The selected index is checked against the arrays before the formatted time,
                    // the detection title and the point's value are shown.
                    marker.setDataCallback { index, value ->
                        if (index.toInt() >= 0 && index.toInt() < dataX1.size) {
                            requireView().findViewById<TextView>(R.id.tv_current_value).text = "时间:${time[index.toInt()]} ${this@MeasuringFragment.detectionInfo?.title}:${dataY1[index.toInt()]}"
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the reading with the current time in milliseconds, redraws, then shows the reading if
     * the view still exists.
     */
    fun addValue(value: Float) {
        values.add("${System.currentTimeMillis()}:$value")
        updateChart()
        if (view?.findViewById<TextView>(R.id.tv_value) != null) {
            requireView().findViewById<TextView>(R.id.tv_value).text = value.toString()
        }
    }

    /**
     * Same path as the Float overload, with the Int written into both the entry and tv_value.
     */
    fun addValue(value: Int) {
        values.add("${System.currentTimeMillis()}:$value")
        updateChart()
        if (view?.findViewById<TextView>(R.id.tv_value) != null) {
            requireView().findViewById<TextView>(R.id.tv_value).text = value.toString()
        }
    }

    override fun initListeners() {
    }

    override fun bindEvents() {

    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        arguments?.let {
            if (it.containsKey("data")) {
                // The key check only covers absence; whatever is stored under "data" is cast to
                // DetectionInfo.
                detectionInfo = it.getParcelable<Parcelable>("data")!! as DetectionEntity.DetectionInfo
                detectionInfo?.apply {
                    requireView().findViewById<TextView>(R.id.tv_title).text = this.title
                    requireView().findViewById<TextView>(R.id.tv_max).text = this.max_val
                    requireView().findViewById<TextView>(R.id.tv_min).text = this.min_val
                    requireView().findViewById<TextView>(R.id.tv_unit).text = this.unit
                    this.icon?.apply {
                        Glide.with(this@MeasuringFragment).load(this).into(requireView().findViewById<ImageView>(R.id.iv_icon))
                    }
                }
            }
        }
        // Set last, so charting starts only after the title, range and unit views are filled.
        ready = true
    }

    // Stops further chart updates
    override fun onDestroyView() {
        super.onDestroyView()
        ready = false
    }

}
