/*
 * Shows one measurement's icon, title, value and unit in the layout returned by getResId.
 * bindViews caches the four child views and bindData fills them. Because the fields are nullable
 * and accessed with safe calls, calling bindData before bindViews changes nothing.
 */
package com.zaltavia.android.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.entity.MeasureListEntity

/**
 * 功能说明: 顶部DetectionView
 */
class TopDetectionView(context: Context) : BaseLayoutView(context) {
    /**
     * Nothing extra is needed here after inflation.
     */
    override fun onInflated() {
    }

    private var typeView: TextView? = null
    private var valueView: TextView? = null
    private var unitView: TextView? = null
    private var iconView: ImageView? = null

    override fun bindViews(view: View) {
        // The view parameter is not used; the lookups go through this view's own findViewById.
        unitView = findViewById(R.id.tv_top_detection_unit)
        typeView = findViewById(R.id.tv_top_detection_type)
        valueView = findViewById(R.id.tv_top_detection_value)
        iconView = findViewById(R.id.iv_top_detection)
    }

    override fun getResId(): Int {
        return R.layout.item_check_result_top
    }

    fun bindData(data: MeasureListEntity.MeasureInfo) {
        iconView?.let {
            // The icon loads asynchronously from small_icon, while the text fields are set
            // immediately below.
            Glide.with(this).load(data.small_icon).into(it)
        }
        typeView?.text = data.title
        valueView?.text = data.value
        unitView?.text = data.unit
    }
}
