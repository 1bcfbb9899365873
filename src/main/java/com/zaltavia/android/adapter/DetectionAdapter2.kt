/*
 * Lets the user reorder detection rows with up and down arrows and toggle each row's shown flag
 * and warning switch, writing every change into detectionList as the strings "1" and "0". Each
 * bind sets the arrow icons from the row's position, reloads the ring image into the warning icon,
 * and installs new listeners that capture that bind's index. A reorder moves the row next to its
 * neighbour in detectionList and calls notifyDataSetChanged, which rebinds the rows and refreshes
 * the captured indices. Every click listener has its own 500 ms guard against repeated taps.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.DetectionEntity.DetectionInfo
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppLog

class DetectionAdapter2(
    context: Context,
    layoutId: Int,
    datas: MutableList<DetectionEntity.DetectionInfo>
): BaseListAdapter<DetectionInfo>(context, layoutId, datas) {

    /**
     * detectionList holds the list passed to the constructor. The reorder and flag edits below
     * change that list in place.
     */
    var detectionList: MutableList<DetectionInfo> = datas

    /**
     * Stores "1" when the switch is checked and "0" otherwise; button is not used.
     */
    private fun onWarnChanged(index: Int, button: CompoundButton?, z: Boolean) {
        detectionList[index].warn = (if (z) "1" else "0")
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return DetectionViewHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder, index: Int, t: DetectionInfo?) {
        if (holderCommon is DetectionViewHolder) {
            // The selector icon follows the bound item's is_show: only "1" shows the selected
            // image, and a null t or any other value shows the unselected one.
            holderCommon.selectorView.setImageResource(
                if (t?.is_show == "1") {
                    R.drawable.icon_scan_result_select
                } else {
                    R.drawable.icon_scan_result_unselect
                }
            )
            holderCommon.titleView.text = t?.title
            // Greys out the direction a row cannot move in: the first row gets the disabled up
            // arrow and the last row gets the disabled down arrow.
            if (index == 0) {
                holderCommon.upView.setImageResource(R.drawable.icon_detection_unable_up)
                holderCommon.downView.setImageResource(R.drawable.icon_detection_down)
            } else if (index == items.size - 1) {
                holderCommon.upView.setImageResource(R.drawable.icon_detection_up)
                holderCommon.downView.setImageResource(R.drawable.icon_detection_unable_down)
            } else {
                holderCommon.upView.setImageResource(R.drawable.icon_detection_up)
                holderCommon.downView.setImageResource(R.drawable.icon_detection_down)
            }

            // The old listener is removed before isChecked is set, so restoring the checked state
            // cannot call onWarnChanged with an index captured by an earlier bind.
            holderCommon.warnSwitch.setOnCheckedChangeListener(null)
            holderCommon.warnSwitch.isChecked = "1" == detectionList[index].warn
            // The image source comes from AppSettings on every bind, with no input that depends on
            // the row.
            Glide.with(context)
                .load(AppSettings.getInstance().getRingImg())
                .into(holderCommon.warnIcon)

            holderCommon.downView.setOnClickListener(object : View.OnClickListener {
                var lastClickDown = 0L
                override fun onClick(v: View?) {
                    val tmp = System.currentTimeMillis()
                    if (tmp - lastClickDown > 500) {
                        lastClickDown = tmp
                        // Moving down swaps the row with the next one. At index 2 in [A, B, C, D],
                        // removing C gives [A, B, D], and inserting it at 3 gives [A, B, D, C].
                        // The last row is left in place.
                        if (index != items.size - 1) { // 当不是最后一个的时候
                            // 上下移动item
                            val temp = detectionList[index]
                            detectionList.removeAt(index)
                            detectionList.add(index + 1, temp)
                            notifyDataSetChanged()
                        }
                    } else {
                        AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    }
                }
            })
            holderCommon.upView.setOnClickListener(object : View.OnClickListener {
                var lastClickUp = 0L
                override fun onClick(v: View?) {
                    val tmp = System.currentTimeMillis()
                    if (tmp - lastClickUp > 500) {
                        lastClickUp = tmp
                        // Moving up mirrors the down case: index 1 in [A, B, C] gives [B, A, C],
                        // and the first row stays where it is.
                        if (index != 0) { // 当不是第一个的时候
                            // 上下移动item
                            val temp = detectionList[index]
                            detectionList.removeAt(index)
                            detectionList.add(index - 1, temp)
                            notifyDataSetChanged()
                        }
                    } else {
                        AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    }
                }
            })
            holderCommon.selectorView.setOnClickListener(object : View.OnClickListener {
                var lastClickSelect = 0L
                override fun onClick(v: View?) {
                    val tmp = System.currentTimeMillis()
                    if (tmp - lastClickSelect > 500) {
                        lastClickSelect = tmp

                        // 对选中状态进行切换
                        if (t?.is_show == "1") {
                            holderCommon.selectorView.setImageResource(R.drawable.icon_scan_result_unselect)
                            detectionList[index].is_show = "0"
                        } else {
                            holderCommon.selectorView.setImageResource(R.drawable.icon_scan_result_select)
                            detectionList[index].is_show = "1"
                        }
                    } else {
                        AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    }
                }
            })
            // The lambda captures the index from this bind. It writes into detectionList at that
            // position when the switch changes.
            holderCommon.warnSwitch.setOnCheckedChangeListener { button, z ->
                onWarnChanged(index, button, z)
            }
        }
    }

    class DetectionViewHolder(view: View) : ItemViewHolder(view) {
        var selectorView: ImageView = view.findViewById(R.id.iv_selector) as ImageView
        var downView: ImageView = view.findViewById(R.id.iv_down) as ImageView
        var upView: ImageView = view.findViewById(R.id.iv_up) as ImageView
        var titleView: TextView = view.findViewById(R.id.tv_name) as TextView
        var warnIcon: ImageView = view.findViewById(R.id.iv_warn) as ImageView
        var warnSwitch: Switch = view.findViewById(R.id.switch_warn) as Switch

    }

}
