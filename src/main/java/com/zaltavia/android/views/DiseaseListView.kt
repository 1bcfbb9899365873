/*
 * Fills an inflated sheet with a table of diseases. showDiseases prefixes the title with the order
 * text and appends one header row. It then appends one row per disease, showing its
 * warning_type_cn and num. Rows alternate between the layout's own background and colorBlue.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.entity.MeasureDetailNewEntity

class DiseaseListView : BaseLayoutView {

    private var titleText: TextView? = null
    private var itemContainer: LinearLayout? = null
    val TAG = "MeasureResultNewView"
    var colorBlue = Color.parseColor("#14325AD3")

    override fun onInflated() {}

    constructor(context: Context) : super(context)

    override fun getResId(): Int {
        return R.layout.item_measure_result_vip_sheet
    }

    override fun bindViews(view: View) {
        titleText = view.findViewById(R.id.tv_title)
        itemContainer = view.findViewById(R.id.ll_item_container_sheet)
    }

    /**
     * Appends to itemContainer without clearing it, so a second call adds another header and
     * repeats the rows below the first set. An empty list still adds the header.
     */
    fun showDiseases(diagnose: List<MeasureDetailNewEntity.Disease>, order: String) {
        titleText?.text = "${order}病症解读"
        var headerView = LayoutInflater.from(context).inflate(
            R.layout.item_measure_disease_result_sheet_blue,
            null
        )
        itemContainer?.addView(headerView)
        diagnose.forEachIndexed { itemIndex, item ->
            var blueLayout = LayoutInflater.from(context).inflate(
                R.layout.item_measure_disease_sheet_white,
                null
            )
            // Index 0 keeps the row layout's background, 1 is tinted, 2 is plain, 3 is tinted, and
            // so on.
            if (itemIndex % 2 == 1) {
                blueLayout.findViewById<LinearLayout>(R.id.root).setBackgroundColor(colorBlue)
            }

            blueLayout.findViewById<TextView>(R.id.tv_title).text = item.warning_type_cn
            blueLayout.findViewById<TextView>(R.id.tv_value).text = item.num
            itemContainer?.addView(blueLayout)
        }
    }
}
