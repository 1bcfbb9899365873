/*
 * Builds a parameter table: showParameters sets a numbered title, adds a blue header row, then
 * inflates one row per data entry showing its name, value, range and description. Rows alternate
 * backgrounds, and each call appends to the container, so bindViews must run first.
 */
package com.zaltavia.android.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.entity.MeasureDetailVipNewEntity

/**
 * 分类view
 */
class MeasureResultNewView2(context: Context) : BaseLayoutView(context) {

    override fun onInflated() {

    }

    val TAG = "MeasureResultNewView"

    override fun getResId(): Int {
        return R.layout.item_measure_result_vip_sheet
    }

    private var titleView: TextView? = null
    private var itemContainer: LinearLayout? = null


    override fun bindViews(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        itemContainer = view.findViewById(R.id.ll_item_container_sheet)
    }

    var checkId = ""
    var colorBlue = Color.parseColor("#14325AD3")
    fun showParameters(diagnose: MeasureDetailVipNewEntity.Parameter, order: String) {
        // order is prefixed with no separator, so order "2." and title "Blood" give "2.Blood".
        titleView?.text = order + diagnose.title
        itemContainer?.addView(LayoutInflater.from(getContext()).inflate(R.layout.item_measure_result_sheet_blue, null))
         diagnose.data?.forEachIndexed { index, measureDetailVipNewEntityData ->
            val sheetView = LayoutInflater.from(getContext()).inflate(R.layout.item_measure_result_sheet_white, null)
            // Odd indexes get the tinted color, so rows 0, 2 and 4 keep the layout's background
            // while rows 1, 3 and 5 are shaded.
            if (index % 2 == 1) {
                sheetView.findViewById<LinearLayout>(R.id.root).setBackgroundColor(colorBlue)
            }
            sheetView.findViewById<TextView>(R.id.tv_title).text = measureDetailVipNewEntityData.name
            sheetView.findViewById<TextView>(R.id.tv_value).text = measureDetailVipNewEntityData.value
            // The range text joins the two bounds with a hyphen, so "3.5" and "5.5" become
            // "3.5-5.5".
            sheetView.findViewById<TextView>(R.id.tv_scope).text =
                measureDetailVipNewEntityData.lower_bound + "-" + measureDetailVipNewEntityData.upper_bound
            sheetView.findViewById<TextView>(R.id.tv_ex).text = measureDetailVipNewEntityData.discription
            itemContainer?.addView(sheetView)
        }
    }
}
