/*
 * Fills one history diagnosis card: bindViews caches the title and three label-plus-text sections,
 * then bindDiagnose writes each text field or hides its part when that field is empty. The detail,
 * suggestion and other fields are parsed as HTML, while the title is set as plain text.
 */
package com.zaltavia.android.views

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.entity.MeasureListEntity

/**
 * 分类view
 */
class HistoryResultView(context: Context) : BaseLayoutView(context) {

    override fun onInflated() {

    }

    override fun getResId(): Int {
        return R.layout.item_history_result
    }

    private var titleView: TextView? = null
    private var performanceView: TextView? = null
    private var suggestionView: TextView? = null
    private var otherView: TextView? = null
    private var performanceContainer: LinearLayout? = null
    private var suggestionContainer: LinearLayout? = null
    private var otherContainer: LinearLayout? = null

    override fun bindViews(view: View) {
        titleView = view.findViewById(R.id.tv_title)

        performanceContainer = view.findViewById(R.id.ll_performance) // 表现：
        performanceView = view.findViewById(R.id.tv_performance)

        suggestionContainer = view.findViewById(R.id.ll_suggestion) //建议：
        suggestionView = view.findViewById(R.id.tv_suggestion)

        otherContainer = view.findViewById(R.id.ll_other) //其他：
        otherView = view.findViewById(R.id.tv_other)
    }

    /**
     * Visibility is only ever set to GONE here, never back to VISIBLE, so whether each section
     * shows depends on the view starting from its inflated layout.
     */
    fun bindDiagnose(diagnose: MeasureListEntity.Diagnose) {
        // TextUtils.isEmpty treats null and zero-length strings alike; an empty title hides only
        // the title TextView, not a container.
        if (!TextUtils.isEmpty(diagnose.title)) {
            titleView?.text = diagnose.title
        } else {
            titleView?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(diagnose.detail)) {
            performanceView?.text = Html.fromHtml(diagnose.detail)
        } else {
            // Hiding the container rather than the TextView drops the whole section, not just its
            // text.
            performanceContainer?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(diagnose.suggest)) {
            suggestionView?.text = Html.fromHtml(diagnose.suggest)
        } else {
            suggestionContainer?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(diagnose.other)) {
            otherView?.text = Html.fromHtml(diagnose.other)
        } else {
            otherContainer?.visibility = View.GONE
        }
    }
}
