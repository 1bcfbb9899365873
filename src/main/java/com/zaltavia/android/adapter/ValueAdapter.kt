/*
 * Shows each detection reading with its title, unit, range bounds and value, and colours the value
 * by whether it falls in range. Rows are read from detectionList at the bound index, and colouring
 * happens only when num_color is set.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.entity.DetectionEntity

class ValueAdapter(
    context: Context,
    layoutId: Int,
    list: MutableList<DetectionEntity.DetectionInfo>
) : BaseListAdapter<DetectionEntity.DetectionInfo>(context, layoutId, list) {

    var detectionList: MutableList<DetectionEntity.DetectionInfo> = list

    override fun createViewHolder(view: View): ItemViewHolder {
        return ValueViewHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, index: Int, t: DetectionEntity.DetectionInfo?) {
        val info = detectionList[index]
        if (holderCommon is ValueViewHolder) {
            holderCommon.titleView.text = info.title
            holderCommon.unitView.text = info.unit
            holderCommon.maxView.text = info.max_val
            holderCommon.minView.text = info.min_val
            // A null or empty value shows "--" instead.
            holderCommon.valueView.text = if (info.value.isNullOrEmpty()) "--" else info.value

            // Values outside [min, max] are shown in red
            info.num_color?.let {
                holderCommon.maxView.setTextColor(Color.parseColor(it))
                holderCommon.minView.setTextColor(Color.parseColor(it))

                val minF = info.min_val.toFloat()
                val maxF = info.max_val.toFloat()
                // The bounds are inclusive. With min "3.5" and max "6.1", a value of "7" turns red
                // and "3.5" takes num_color. A null or empty value leaves the value's colour
                // untouched.
                var value = info.value?.toString()?.takeIf { it.isNotEmpty() }?.toFloat()
                if (value != null) {
                    if (!(value >= minF && value <= maxF)) {
                        holderCommon.valueView.setTextColor(context.resources.getColor(R.color.general_red))
                    } else {
                        holderCommon.valueView.setTextColor(Color.parseColor(it))
                    }
                }
            }
        }
    }

    class ValueViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.tv_title) as TextView
        var valueView: TextView = itemView.findViewById(R.id.tv_value) as TextView
        var unitView: TextView = itemView.findViewById(R.id.tv_unit) as TextView
        var maxView: TextView = itemView.findViewById(R.id.tv_max) as TextView
        var minView: TextView = itemView.findViewById(R.id.tv_min) as TextView

    }

}
