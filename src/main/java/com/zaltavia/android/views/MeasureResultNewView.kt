/*
 * Builds one card of a measurement result screen from a diagnosis entity: a title, text rows, an
 * optional bar chart and audio play buttons inside an inflated layout. bindViews caches the child
 * views and must run before any show method, because every view field starts null and the safe
 * calls would then do nothing. A caller fills a card with one of showEcg, showMinnesota or
 * showRhythm, and may also call showAttention. Each of these methods adds rows and makes
 * containers visible but never removes rows, so calling one twice on the same view appends
 * duplicate rows. Clicks on the chart, the attention icon and the play buttons reach the hosting
 * MeasureResultNewActivity only when the context is that activity, and button clicks are throttled
 * by the inner listeners.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.MeasureDetailVipNewEntity
import com.zaltavia.android.ui.MeasureResultNewActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils
import kotlin.jvm.internal.Ref

/**
 * Description 新测量结果页
 */
class MeasureResultNewView(context: Context) : BaseLayoutView(context) {
    private var titleView: TextView? = null
    private var chartTitleView: TextView? = null
    private var explainLayout: LinearLayout? = null
    private var rhythmLayout: LinearLayout? = null
    private var declarationLayout: LinearLayout? = null
    private var resultLayout: LinearLayout? = null
    private var chartView: CustomChartView? = null
    private var minnesotaLayout: LinearLayout? = null
    private var summaryView: TextView? = null
    private var noDataView: TextView? = null
    private var attentionView: ImageView? = null
    val TAG = "MeasureResultNewView"
    /**
     * Inner padding of the summary box in showRhythm: 10dp converted to pixels.
     */
    private var padding = UiUtils.dp2px(10f).toInt()
    /**
     * Height given to each chart row. showEcg and showRhythm size the chart as the row count times
     * this value, plus 21dp.
     */
    private var rowHeight = UiUtils.dp2px(38f).toInt()
    override fun getResId(): Int {
            return R.layout.item_measure_result_vip_new
        }

    /**
     * Inflates the row layouts that the show methods append. Rows are inflated with no parent and
     * get their layout parameters only when added to a container.
     */
    private var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Caches child views by id from the inflated layout. The show methods touch the layout only
     * through these fields.
     */
    override fun bindViews(itemView: View) {
        titleView = itemView.findViewById(R.id.tv_title)
        explainLayout = itemView.findViewById(R.id.tv_explain)
        chartTitleView = itemView.findViewById(R.id.tv_chart_title)
        declarationLayout = itemView.findViewById(R.id.ll_declaration)
        resultLayout = itemView.findViewById(R.id.ll_result)
        minnesotaLayout = itemView.findViewById(R.id.ll_minnesota)
        rhythmLayout = itemView.findViewById(R.id.ll_rhythm)
        summaryView = itemView.findViewById(R.id.tv_summarize)

        noDataView = itemView.findViewById(R.id.tv_nodata)
        chartView = itemView.findViewById(R.id.chart)
        attentionView = itemView.findViewById(R.id.iv_attention)
    }

    override fun onInflated() {

    }

    /**
     * Shows the declaration block: a red bold header row, then one row per string. A null list
     * changes nothing, while an empty list still shows the header alone.
     */
    fun showAttention(list: MutableList<String>?) {
        if (list != null) {
            if (declarationLayout != null) {
                declarationLayout!!.visibility = View.VISIBLE
            }
            val view = inflater.inflate(R.layout.item_text, null)
            val textView = view.findViewById<TextView>(R.id.tv_content)
            val dotView = view.findViewById<ImageView>(R.id.iv_dot)
            // The dot icon is hidden so the header reads as a plain label.
            dotView.visibility = View.GONE
            textView.text = "注意"
            textView.setTextColor(context.resources.getColor(R.color.general_red))
            textView.typeface = Typeface.DEFAULT_BOLD
            declarationLayout?.addView(view)
            list.forEach {
                val view = inflater.inflate(R.layout.item_text, null)
                // Each entry gets four leading spaces so it is indented under the header, e.g. "x"
                // becomes "    x".
                view.findViewById<TextView>(R.id.tv_content).text = "    $it"
                declarationLayout?.addView(view)
            }
        }
    }

    fun showEcg(diagnose: MeasureDetailVipNewEntity.EcgScoring, order: String, chartTitle: String) {
        // The title is order followed by the diagnosis title, e.g. "1." and "ECG" give "1.ECG".
        // The chart and result rows below are built only when data is non-null.
        titleView?.text = """$order${diagnose.title}"""
        attentionView?.visibility = GONE
        chartTitleView?.visibility = VISIBLE
        chartTitleView?.text = chartTitle

        diagnose.data?.let {
            chartView?.visibility = VISIBLE
            val score = mutableListOf<Int>()
            val desc = mutableListOf<String>()
            // Chart height grows with the row count: 3 items give 3 × 38dp + 21dp = 135dp, in
            // pixels. layoutParams is assigned back so the new height takes effect.
            val chartHeight = it.size * rowHeight + UiUtils.dp2px(21f).toInt()
            val params = chartView?.layoutParams
            params?.height = chartHeight
            chartView?.layoutParams = params
            // Scores and level names fill two lists in the same order, so chart position i matches
            // data item i. Only items with a non-empty description also get a text row, and
            // resultLayout becomes visible with the first such row.
            for (item in it) {
                score.add(item.score)
                desc.add(item.level_name)
                if (!TextUtils.isEmpty(item.description)) {
                    resultLayout?.visibility = VISIBLE
                    val view = inflater.inflate(R.layout.item_title_text, null)
                    val textView = view.findViewById<TextView>(R.id.tv_content)
                    val titleV = view.findViewById<TextView>(R.id.tv_title)
                    // The play button stores the audio name in its tag, and the listener reads it
                    // back as a String on click.
                    if (item.audio_name.isNotEmpty()) {
                        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
                        ivPlay.visibility = VISIBLE
                        ivPlay.tag = item.audio_name
                        ivPlay.setOnClickListener(ScoreAudioClickListener(longValue = 500, target = ivPlay))
                    }
                    textView.text = item.description
                    titleV.text = item.level_name
                    resultLayout?.addView(view)
                }
            }
            chartView?.setData(score, desc)
            // A tapped bar opens a description made from the level name of the data item at that
            // position and the description entry at the same index. The guard checks the position
            // only against the size of the description list.
            chartView?.onClick = (object : PositionCallback {
                override fun onPositionSelected(positon: Int) {
                    if (context is MeasureResultNewActivity && positon < diagnose.description.size) {
                        (context as MeasureResultNewActivity).showDescription(
                            diagnose.data!![positon].level_name,
                            diagnose.description[positon],
                            null
                        )
                    }
                }
            })
        }
    }

    fun showMinnesota(diagnose: MeasureDetailVipNewEntity.Minnesota, order: String) {
        titleView?.text = """$order${diagnose.title}"""
        // The attention icon appears only when the description list has entries. Tapping it passes
        // the title and the whole list to showDescription.
        if (diagnose.description.size > 0) {
            attentionView?.visibility = VISIBLE
            attentionView?.setOnClickListener(MinnesotaClickListener(500, target = attentionView, minnesota = diagnose))
        }
        diagnose.data?.let {
            // An empty data list shows the no-data text. minnesotaLayout is still made visible,
            // and it still gets the summary row if there is one.
            if (it.size == 0) {
                noDataView?.visibility = VISIBLE
            }
            minnesotaLayout?.visibility = VISIBLE
            // Items whose discription is null or empty are skipped. Each remaining item becomes a
            // row titled by its summarize.
            for (item in it) {
                val v = item.discription
                if (!v.isNullOrEmpty()) {
                    val view = inflater.inflate(R.layout.item_title_text, null)
                    val textView = view.findViewById<TextView>(R.id.tv_content)
                    val titleV = view.findViewById<TextView>(R.id.tv_title)
                    textView.text = v.toString()
                    titleV.text = item.summarize
                    if (item.audio_name.isNotEmpty()) {
                        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
                        ivPlay.visibility = VISIBLE
                        ivPlay.tag = item.audio_name
                        ivPlay.setOnClickListener(MinnesotaAudioClickListener(longValue = 500, target = ivPlay))
                    }
                    minnesotaLayout?.addView(view)
                }
            }
            // The overall summary is added last, as a row with its title hidden, so it sits under
            // the item rows.
            if (!TextUtils.isEmpty(diagnose.summarize)) {
                val view = inflater.inflate(R.layout.item_title_text, null)
                val titleV = view.findViewById<TextView>(R.id.tv_title)
                titleV.visibility = GONE
                val textView = view.findViewById<TextView>(R.id.tv_content)
                textView.text = diagnose.summarize
                minnesotaLayout?.addView(view)
            }
        }
    }

    fun showRhythm(diagnose: MeasureDetailVipNewEntity.RhythmEvents, order: String) {
        titleView?.text = """$order${diagnose.title}"""
        // Each description entry becomes a row without a dot in explainLayout. That layout becomes
        // visible only when there is at least one entry.
        for (item in diagnose.description) {
            explainLayout?.visibility = VISIBLE
            val view = inflater.inflate(R.layout.item_text, null)
            val textView = view.findViewById<TextView>(R.id.tv_content)
            val dotView = view.findViewById<ImageView>(R.id.iv_dot)
            dotView.visibility = View.GONE
            textView.text = item.toString()
            explainLayout?.addView(view)
        }
        diagnose.data?.let {
            for (item in it) {
                // rhythmLayout becomes visible as soon as data has one item, even if no item has a
                // discription and no row is added.
                rhythmLayout?.visibility = VISIBLE
                val v = item.discription
                if (!v.isNullOrEmpty()) {
                    val view = inflater.inflate(R.layout.item_title_text, null)
                    val textView = view.findViewById<TextView>(R.id.tv_content)
                    val titleV = view.findViewById<TextView>(R.id.tv_title)
                    textView.text = v.toString()
                    titleV.text = item.name
                    if (item.audio_name.isNotEmpty()) {
                        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
                        ivPlay.visibility = VISIBLE
                        ivPlay.tag = item.audio_name
                        ivPlay.setOnClickListener(RhythmAudioClickListener(longValue = 500, target = ivPlay))
                    }
                    rhythmLayout?.addView(view)
                }
            }
        }

        // A non-empty summary goes into its own boxed view, with 10dp padding on every side.
        if (!TextUtils.isEmpty(diagnose.summarize)) {
            summaryView?.visibility = VISIBLE
            summaryView?.text = diagnose.summarize
            summaryView?.setBackgroundResource(R.drawable.bg_detail_declaration)
            summaryView?.setPadding(padding, padding, padding, padding)
        }
        // A second pass over the same data builds the chart. reverse and setDivider(100) are
        // applied before setData; bars take item.num and labels take item.name.
        diagnose.data?.let {
            chartView?.visibility = VISIBLE
            val score = mutableListOf<Int>()
            val desc = mutableListOf<String>()
            val chartHeight = it.size * rowHeight + UiUtils.dp2px(21f).toInt()
            val params = chartView?.layoutParams
            params?.height = chartHeight
            chartView?.layoutParams = params
            chartView?.reverse = true
            for (item in it) {
                score.add(item.num)
                desc.add(item.name)
            }
            chartView?.setDivider(100)
            chartView?.setData(score, desc)
            // Here the tap guard checks the position against the size of data, and the text shown
            // is that item's discription.
            chartView?.onClick = (object : PositionCallback {
                override fun onPositionSelected(positon: Int) {
                    if (context is MeasureResultNewActivity && positon < it.size) {
                        (context as MeasureResultNewActivity).showDescription(it[positon].name, it[positon].discription, null)
                    }
                }
            })
        }
    }

    // Click listeners below ignore a click that comes within longValue ms of the last accepted one
    private inner class ScoreAudioClickListener(var longValue: Long, var target: View?) : View.OnClickListener {
        /**
         * ref starts at 0, so the first click always passes. With longValue 500 and a click
         * accepted at 1000, a click at 1400 (gap 400) is logged and dropped, and one at 1501 is
         * accepted. Each listener instance keeps its own ref, so throttling applies per button.
         */
        private var ref: kotlin.jvm.internal.Ref.LongRef = Ref.LongRef()
        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            if (curTime - ref.element > longValue) {
                // Only accepted clicks update the timestamp, so a burst of rejected taps does not
                // extend the blocked window.
                ref.element = curTime
                if (context is MeasureResultNewActivity) {
                    (context as MeasureResultNewActivity).playAudio(target?.tag as String)
                }
            } else {
                // A rejected click is only logged; nothing else happens.
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    /**
     * Uses the same throttling, but instead of playing audio it opens the Minnesota description
     * with the title and the full description list.
     */
    private inner class MinnesotaClickListener(
        var longValue: Long,
        var target: View?,
        var minnesota: MeasureDetailVipNewEntity.Minnesota
    ) : View.OnClickListener {
        private var ref: kotlin.jvm.internal.Ref.LongRef = Ref.LongRef()
        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            if (curTime - ref.element > longValue) {
                ref.element = curTime
                if (context is MeasureResultNewActivity) {
                    (context as MeasureResultNewActivity).showDescription(
                        minnesota.title, null, minnesota.description
                    )
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    /**
     * Throttled play button for Minnesota rows; it plays the audio name stored in the target's
     * tag.
     */
    private inner class MinnesotaAudioClickListener(var longValue: Long, var target: View?) : View.OnClickListener {
        private var ref: kotlin.jvm.internal.Ref.LongRef = Ref.LongRef()
        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            if (curTime - ref.element > longValue) {
                ref.element = curTime
                if (context is MeasureResultNewActivity) {
                    (context as MeasureResultNewActivity).playAudio(target?.tag as String)
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    /**
     * Throttled play button for rhythm rows; it plays the audio name stored in the target's tag,
     * like the other audio listeners.
     */
    private inner class RhythmAudioClickListener(var longValue: Long, var target: View?) : View.OnClickListener {
        private var ref: kotlin.jvm.internal.Ref.LongRef = Ref.LongRef()
        override fun onClick(v: View?) {
            val curTime = System.currentTimeMillis()
            if (curTime - ref.element > longValue) {
                ref.element = curTime
                if (context is MeasureResultNewActivity) {
                    (context as MeasureResultNewActivity).playAudio(target?.tag as String)
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    var checkId: String = ""
}
