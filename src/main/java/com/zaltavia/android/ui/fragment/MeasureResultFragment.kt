/*
 * Displays one finished measurement taken from the MeasureInfo stored in the arguments under
 * "data". All filling happens in initData, which writes the status, score, colour, icon, title,
 * value and unit into the layout's views, while the other lifecycle hooks do nothing. Two views
 * are built in code and appended to ll_item_container: a diagnosis list first, when a diagnosis
 * exists, and then an indicator row. Without arguments or that parcel, the layout keeps its
 * defaults.
 */
package com.zaltavia.android.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.entity.MeasureListEntity
import com.zaltavia.android.views.HistoryResultView
import com.zaltavia.android.views.IndicatorResultView
import com.zaltavia.android.views.ScoreArcView

class MeasureResultFragment : BaseFragment() {


    override fun getLayoutId(): Int = R.layout.fragment_measure_result

    override fun initView() {

    }


    override fun initListeners() {
    }

    override fun bindEvents() {

    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        arguments?.let {
            it.getParcelable<MeasureListEntity.MeasureInfo>("data")?.apply {
                requireView().findViewById<TextView>(R.id.tv_status).text = this.status_mes
                // Copied into a local so the null check smart-casts it; without a diagnosis only
                // the indicator row is added to the container.
                val diagnose = this.diagnose
                if (diagnose != null) {
                    val diagnoseList = HistoryResultView(requireContext())
                    diagnoseList.bindDiagnose(diagnose)
                    requireView().findViewById<LinearLayout>(R.id.ll_item_container).addView(diagnoseList)
                }
                val indicatorResultView = IndicatorResultView(requireContext())
                // A value that does not parse as a number is drawn as 0; the label has no space
                // before the unit, so title "Pulse", value "72" and unit "bpm" give "Pulse:
                // 72bpm".
                indicatorResultView.bindResult(this.value.toFloatOrNull() ?: 0f,
                    this.title + ": " + this.value + this.unit,
                    this.small_icon, this.scope)
                requireView().findViewById<LinearLayout>(R.id.ll_item_container).addView(indicatorResultView)
                requireView().findViewById<TextView>(R.id.tv_score).text = this.score
                requireView().findViewById<ScoreArcView>(R.id.indicator_arc).highlightColor = Color.parseColor(this.icon_color)
                // Maps the 0–100 score onto a 270-degree arc: a score of 80 gives 80 * 270 / 100 =
                // 216 degrees.
                requireView().findViewById<ScoreArcView>(R.id.indicator_arc).sweepAngle = this.score.toInt() * 270f / 100
                val drawable = requireView().findViewById<TextView>(R.id.tv_status).background as GradientDrawable
                drawable.setColor(Color.parseColor(this.icon_color))
                Glide.with(this@MeasureResultFragment).load(this.small_icon).into(requireView().findViewById<ImageView>(R.id.iv_top_detection))
                requireView().findViewById<TextView>(R.id.tv_top_detection_type).text = title
                requireView().findViewById<TextView>(R.id.tv_top_detection_value).text = value
                requireView().findViewById<TextView>(R.id.tv_top_detection_unit).text = unit
            }
        }

    }
}
