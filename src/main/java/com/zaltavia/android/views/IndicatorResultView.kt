/*
 * Shows one measured indicator. bindResult clears the CustomIndicatorView's divider, color and
 * text lists, then refills them with one entry per scope. It sets the offset from the first
 * scope's min and the max from the last scope's max. It clamps the value to that max and redraws,
 * then sets the reading text and loads the icon URL with Glide.
 */
package com.zaltavia.android.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.entity.MeasureListEntity
import com.zaltavia.android.utils.AppLog

class IndicatorResultView : BaseLayoutView {
    private var detailText: TextView? = null
    private var detectionValueText: TextView? = null
    private var icon: ImageView? = null
    private var indicator: CustomIndicatorView? = null

    override fun onInflated() {}

    constructor(context: Context) : super(context)

    override fun getResId(): Int {
        return R.layout.item_history_indicator_result
    }

    override fun bindViews(view: View) {
        detailText = view.findViewById(R.id.tv_detail_data)
        detectionValueText = view.findViewById(R.id.tv_detection_value)
        icon = view.findViewById(R.id.iv_detection)
        indicator = view.findViewById(R.id.civ_indicator)
    }

    fun bindResult(value: Float, detection_value: String, icon: String, scopes: List<MeasureListEntity.Scope>, showTitle: Boolean = true, id:String="") {
        var maxLength = 0
        if (!showTitle){
            detailText?.visibility = View.GONE
        }
        indicator?.dividerList?.clear()
        indicator?.colorList?.clear()
        indicator?.textList?.clear()
        scopes.forEachIndexed { index, scope ->
            AppLog.debugWithTag("IndicatorTag", "id:$id title:$detection_value   ${scope.toString()}")
            // Only the last scope sets maxLength. For id "111" it is capped at 300, and for "110"
            // or "102" at 80, so a last max of 120 on "110" becomes 80.
            if (index == scopes.size -1 ){
                maxLength = scope.max.toInt()
                if (id == "111" && maxLength > 300){ maxLength = 300 }
                else if (id == "110" && maxLength > 80){ maxLength = 80 }
                else if (id=="102" && maxLength > 80){ maxLength = 80 }
                indicator?.max = maxLength
            } else {
                maxLength = 0
            }
            // The first scope fixes the offset. For id "110" its min is first overwritten with "0"
            // on the scope object passed in.
            if (index == 0){
                when(id){
                    "107" -> indicator?.averageDraw = true
                    "110" -> scope.min = "0"
                }
                indicator?.offset = scope.min.toInt()
            }

            // maxLength is nonzero only on the last pass, so the final divider takes the capped
            // value and the earlier ones their raw max.
            if (maxLength != 0) {
                indicator?.dividerList?.add(maxLength.toFloat())
            }else{
                indicator?.dividerList?.add(scope.max.toFloat())
            }
            indicator?.colorList?.add(scope.color)
            indicator?.textList?.add(scope.title)
        }
        // This runs after the loop, so averageDraw ends up true for every id, not just "107".
        indicator?.averageDraw = true
        // After the loop maxLength holds the last scope's capped max, so a value of 95 on a max of
        // 80 draws at 80. With no scopes it stays 0, and any positive value becomes 0.
        indicator?.value = if (value>maxLength) maxLength.toFloat() else value
        indicator?.invalidate()
        detectionValueText?.text = detection_value
        this.icon?.let { Glide.with(this).load(icon).into(it) }
    }
}
