/*
 * Shows detection readings as list rows in three layouts, chosen per item: a single value checked
 * against a min–max band, a paired "first/second" value checked against two bands, and a status
 * row whose background shows a warning level. resolveViewType picks a type for each position,
 * getLayoutRes and createViewHolder turn that type into a layout and a holder, and bindItem fills
 * the holder from detectionList at the same index. The view type numbers also index
 * layoutResArray, so the layout array passed in must be ordered standard, range, status.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.entity.DetectionEntity

class DetectionInfoAdapter(context: Context, layoutRes: IntArray, list: MutableList<DetectionEntity.DetectionInfo>) :
    MultiTypeListAdapter<DetectionEntity.DetectionInfo>(context, layoutRes, list) {

    /**
     * The same list handed to the base class; bindItem reads rows from here by index, so this list
     * must stay aligned with the adapter positions.
     */
    var detectionList = list

    /**
     * Only ids "113" and "678" get special layouts; every other id, including a null one, gets the
     * standard row.
     */
    override fun resolveViewType(position: Int): Int {
        val info = detectionList[position]
        if (info.id == "113") {
            return VIEW_TYPE_RANGE
        }
        if (info.id == "678") {
            return VIEW_TYPE_STATUS
        }
        return VIEW_TYPE_STANDARD
    }

    /**
     * An unknown type falls back to the status layout, matching the fallback in createViewHolder
     * so that the layout and the holder always agree.
     */
    override fun getLayoutRes(viewType: Int): Int {
        when (viewType) {
            VIEW_TYPE_RANGE -> return layoutResArray[VIEW_TYPE_RANGE]
            VIEW_TYPE_STANDARD -> return layoutResArray[VIEW_TYPE_STANDARD]
            VIEW_TYPE_STATUS -> return layoutResArray[VIEW_TYPE_STATUS]
        }
        return layoutResArray[VIEW_TYPE_STATUS]
    }

    override fun createViewHolder(itemView: View, viewType: Int): ItemViewHolder {
        when (viewType) {
            VIEW_TYPE_RANGE -> return RangeViewHolder(itemView)
            VIEW_TYPE_STANDARD -> return StandardViewHolder(itemView)
            VIEW_TYPE_STATUS -> return StatusViewHolder(itemView)
        }
        return StatusViewHolder(itemView)
    }

    /**
     * The row is taken from detectionList by index; the info parameter is not used.
     */
    override fun bindItem(holderCommon: ItemViewHolder?, index: Int, viewType: Int, info: DetectionEntity.DetectionInfo?) {

        val data = detectionList[index]

        when (holderCommon) {
            is StandardViewHolder -> {
                holderCommon.run {
                    titleView.text = data.title
                    unitView.text = data.unit
                    maxView.text = data.max_val
                    minView.text = data.min_val

                    // A null or empty value is shown as "--".
                    val isBlank = data.value.isNullOrEmpty()
                    valueView.text = if (isBlank) "--" else data.value

                    // Without num_color the texts keep their layout colors and the band check is
                    // skipped.
                    val color = data.num_color ?: return@run

                    maxView.setTextColor(Color.parseColor(color))
                    minView.setTextColor(Color.parseColor(color))

                    // Missing or unparsable bounds and values count as 0; for example, min "abc"
                    // and max "10" give the band 0..10, so a value of "12" turns red and "5" takes
                    // num_color.
                    val min = data.min_val?.toFloatOrNull() ?: 0f
                    val max = data.max_val?.toFloatOrNull() ?: 0f
                    val value = data.value ?: return@run
                    val v = value.toFloatOrNull() ?: 0f

                    // The band is inclusive at both ends.
                    if (v in min..max) {
                        valueView.setTextColor(Color.parseColor(color))
                    } else {
                        valueView.setTextColor(context.resources.getColor(R.color.general_red))
                    }
                }
            }
            is RangeViewHolder -> {
                holderCommon.run {
                    titleView.text = data.title
                    unitView.text = data.unit
                    // A null field is printed as "null" inside these templates.
                    maxView.text = "${data.high_min_val}-${data.high_max_val}"
                    minView.text = "${data.min_val}-${data.max_val}"

                    val isBlank = data.value.isNullOrEmpty()
                    valueView.text = if (isBlank) "--" else data.value

                    val color = data.num_color ?: return@run

                    maxView.setTextColor(Color.parseColor(color))
                    minView.setTextColor(Color.parseColor(color))

                    val min = data.min_val?.toFloatOrNull() ?: 0F
                    val max = data.max_val?.toFloatOrNull() ?: 0F
                    val v = data.value ?: return@run
                    val highMinText = data.high_min_val ?: return@run
                    val highMaxText = data.high_max_val ?: return@run
                    val hiMin = highMinText.toFloatOrNull() ?: 0F
                    val hiMax = highMaxText.toFloatOrNull() ?: 0F
                    // value is given as "first/second"
                    val vList = v.split("/")
                    // A value without exactly one slash keeps its default text color.
                    if (vList.size != 2) return@run
                    val firstValue = vList[0].toFloatOrNull() ?: 0F
                    val secondValue = vList[1].toFloatOrNull() ?: 0F
                    // The first number is checked against the high band and the second against the
                    // min–max band, both inclusive; with a high band of 90–140 and a band of
                    // 60–90, "120/80" takes num_color, while "150/80" turns red.
                    if (hiMin <= firstValue && firstValue <= hiMax && min <= secondValue && secondValue <= max) {
                        valueView.setTextColor(Color.parseColor(color))
                    } else {
                        valueView.setTextColor(context.resources.getColor(R.color.general_red))
                    }
                }
            }
            is StatusViewHolder -> holderCommon.run {
                valueView.text = data.value
                // A warn value other than "1", "2" or "3" leaves the background as it was.
                when {
                    "1" == data.warn -> bgView.setBackgroundResource(R.drawable.bg_circle_green_news_item)
                    "2" == data.warn -> bgView.setBackgroundResource(R.drawable.bg_circle_yellow_news_item)
                    "3" == data.warn -> bgView.setBackgroundResource(R.drawable.bg_circle_red_news_item)
                }
            }
        }
    }

    class StandardViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.tv_title)
        var valueView: TextView = itemView.findViewById(R.id.tv_value)
        var unitView: TextView = itemView.findViewById(R.id.tv_unit)
        var maxView: TextView = itemView.findViewById(R.id.tv_max)
        var minView: TextView = itemView.findViewById(R.id.tv_min)
    }

    class RangeViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.tv_title)
        var valueView: TextView = itemView.findViewById(R.id.tv_value)
        var unitView: TextView = itemView.findViewById(R.id.tv_unit)
        var maxView: TextView = itemView.findViewById(R.id.tv_max)
        var minView: TextView = itemView.findViewById(R.id.tv_min)
    }

    class StatusViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var valueView: TextView = itemView.findViewById(R.id.tv_value)
        /**
         * This TextView is used only for its background, which carries the warning color.
         */
        var bgView: TextView = itemView.findViewById(R.id.tv_bg)
    }

    /**
     * These values are also the indexes into layoutResArray that getLayoutRes uses.
     */
    private companion object {
        const val VIEW_TYPE_STANDARD = 0
        const val VIEW_TYPE_RANGE = 1
        const val VIEW_TYPE_STATUS = 2
    }
}
