/*
 * Renders measurement cards with a title, reading, unit, reference range and status icon, plus a
 * blank add card for the entry whose id is "-1". onBindViewHolder reads each row from list by
 * index. Single-number readings go to applyNumericStatus, while the id "113" entry, whose readings
 * are two values joined by "/", goes to applyTextStatus, which relies on checkStatus. Out-of-range
 * readings recolour the row. When the item's warn flag is "1" and the Bluetooth manager reports
 * checking, they also call flashWarning, which blinks the warn icon through one animator shared by
 * the whole adapter.
 */
package com.zaltavia.android.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.DetectionEntity.DetectionInfo
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils2
import app.base.WarningManager

/**
 * desc：监测适配器
 */
class DetectionAdapter(context: Context, layoutId: Int, list: List<DetectionInfo>, onItemClickListener: PositionCallback) : BaseListAdapter<DetectionInfo>(context, layoutId, list, onItemClickListener) {
    /**
     * onBindViewHolder reads rows from this list by index rather than using the passed item, so
     * reassigning it changes what each position shows; it gets its value in the init block further
     * down.
     */
    var list: List<DetectionInfo>
    /**
     * flashWarning replaces this only when it is null or not running.
     */
    var animator: ObjectAnimator? = null
    var flag = false
    /**
     * Classifies a "first/second" pair: it returns 1 if the first part exceeds high_max_val or the
     * second exceeds max_val, and 0 if both lie inside their inclusive ranges; otherwise it
     * returns -1. With ranges 90-140 and 60-90, "150/80" gives 1, "120/80" gives 0 and "85/70"
     * gives -1. A null value, missing high bounds or a string not splitting into exactly two parts
     * yields 0.
     */
    private fun checkStatus(value: String?, info: DetectionInfo?): Int {
        // min_val and max_val are parsed before any other check, so they must be numeric even when
        // value is null.
        val min = java.lang.Float.valueOf(info!!.min_val)
        val max = java.lang.Float.valueOf(info.max_val)
        if (value != null
                && info.high_min_val != null && info.high_max_val != null) {
            val min1 = java.lang.Float.valueOf(info.high_min_val)
            val max1 = java.lang.Float.valueOf(info.high_max_val)
            val str_value = value.split("/").toTypedArray()
            if (str_value.size == 2) {
                val high_value = java.lang.Float.valueOf(str_value[0])
                val low_vlaue = java.lang.Float.valueOf(str_value[1])
                // The high test runs first, so "150/50" counts as too high (1) even though its
                // second part is below range.
                if (high_value > max1 || low_vlaue > max) {
                    return 1
                } else if (high_value in min1..max1 && low_vlaue in min..max) {
                    return 0
                }
                return -1
            }
        }
        return 0
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return DetectionViewHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, index: Int, t: DetectionInfo?): kotlin.Unit {
        val info = list[index]
        if (holderCommon is DetectionViewHolder) {
            val holder = holderCommon
            // The add card clears both texts and hides every data view, so a recycled holder shows
            // no stale reading.
            if ((info.id == "-1")) {
                holder.addLayout.setVisibility(View.VISIBLE)
                holder.titleText.setText("")
                holder.valueText.setText("")
                holder.statusText.setVisibility(View.GONE)
                holder.unitText.setVisibility(View.GONE)
                holder.iconView.setVisibility(View.GONE)
                holder.intervalText.setVisibility(View.GONE)
                holder.statusIcon.setVisibility(View.GONE)
                holder.warnIcon.setVisibility(View.GONE)
            } else {
                //展示批量检测项目
                holder.addLayout.setVisibility(View.GONE)
                holder.titleText.setText(info.title)
                val color = info.color
                // The status branches below set the value and unit colours again, so this custom
                // colour mainly lasts on the title.
                if (color != null && color.isNotEmpty()) {
                    holder.valueText.setTextColor(Color.parseColor(color))
                    holder.titleText.setTextColor(Color.parseColor(color))
                    holder.unitText.setTextColor(Color.parseColor(color))
                }
                // id "113" shows two reference ranges: the high pair is labelled with
                // str_detection_sys and the low pair with str_detection_dia, matching the two
                // halves that checkStatus compares.
                if ((info.id == "113")) {
                    holder.intervalText.setText(context.resources.getString(R.string.str_detection_sys) + info.high_min_val + "-" + info.high_max_val + info.unit + "\n" + context.resources.getString(R.string.str_detection_dia) + info.min_val + "-" + info.max_val + info.unit)
                } else {
                    holder.intervalText.setText("参考值  " + info.min_val + "-" + info.max_val + info.unit)
                }
                holder.unitText.setText(info.unit)
                // A recycled holder last bound as the add card has these views hidden, so a data
                // row makes them visible again; statusIcon is restored the same way inside the
                // status helpers.
                if (holder.iconView.getVisibility() == View.GONE) {
                    holder.iconView.setVisibility(View.VISIBLE)
                }
                if (holder.unitText.getVisibility() == View.GONE) {
                    holder.unitText.setVisibility(View.VISIBLE)
                }
                if (holder.intervalText.getVisibility() == View.GONE) {
                    holder.intervalText.setVisibility(View.VISIBLE)
                }
                //显示图片地址
                if (info.icon != null) {
                    Glide.with(context).load(info.icon).into(holder.iconView)
                }
                Glide.with(context).load(AppSettings.getInstance().getRingImg()).into(holder.warnIcon)
                // The current value wins over last_value. With neither, the row shows "--" in the
                // default colours with no status or warn icon.
                if (!info.value.isNullOrEmpty()) {
                    holder.valueText.setText(info.value)

                    //如果value有数值
                    if ((info.id != "113")) {
                        applyNumericStatus(holder, java.lang.Float.valueOf(info.value!!), info)
                    } else {
                        applyTextStatus(holder, info.value, info)
                    }
                } else if (!info.last_value.isNullOrEmpty()) {
                    holder.valueText.setText(info.last_value)

                    //如果last_value有数值
                    if ((info.id != "113")) {
                        applyNumericStatus(holder, java.lang.Float.valueOf(info.last_value!!), info)
                    } else {
                        applyTextStatus(holder, info.last_value, info)
                    }
                } else {
                    holder.valueText.setText("--")
                    holder.valueText.setTextColor(context.resources.getColor(R.color.text_color2))
                    holder.unitText.setTextColor(context.resources.getColor(R.color.text_color9))

                    //status图片
                    holder.statusIcon.setVisibility(View.GONE)
                    holder.warnIcon.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Compares one reading with the inclusive min_val..max_val range. With 3.9-6.1, a reading of
     * 5.0 shows the normal icon and default colours and hides the warn icon, 3.5 gets the low icon
     * and colours, and 7.2 the high ones.
     */
    private fun applyNumericStatus(holder: DetectionViewHolder, value: Float, item: DetectionInfo?) {
        val min = java.lang.Float.valueOf(item!!.min_val)
        val max = java.lang.Float.valueOf(item.max_val)
        if (holder.statusIcon.getVisibility() == View.GONE) {
            holder.statusIcon.setVisibility(View.VISIBLE)
        }
        if (value in min..max) {
            //status图片
            holder.statusIcon.setImageResource(R.drawable.icon_status_normal)
            holder.valueText.setTextColor(context.resources.getColor(R.color.text_color2))
            holder.unitText.setTextColor(context.resources.getColor(R.color.text_color9))
            holder.warnIcon.setVisibility(View.GONE)
        } else {
            // Posted on every out-of-range bind, before the low/high split, so rebinding the same
            // row posts its title again.
            WarningManager.postExceptionMessage(item.title)
            if (value < min) {
                //status图片
                holder.statusIcon.setImageResource(R.drawable.icon_status_too_low)
                holder.valueText.setTextColor(context.resources.getColor(R.color.general_status_low))
                holder.unitText.setTextColor(context.resources.getColor(R.color.general_status_low))
                // Flashing needs both the item's warn flag to be "1" and an active Bluetooth
                // check; otherwise only the icon and colours change.
                if ((item.warn != "1" || !MyBluetoothManager.getInstance().isChecking)) {
                    return
                }
                AppUtils2.closeCache()
                flashWarning(holder.warnIcon)
            } else if (value > max) {
                //status图片
                holder.statusIcon.setImageResource(R.drawable.icon_status_too_high)
                holder.valueText.setTextColor(context.resources.getColor(R.color.general_status_high))
                holder.unitText.setTextColor(context.resources.getColor(R.color.general_status_high))
                if ((item.warn != "1" || !MyBluetoothManager.getInstance().isChecking)) {
                    return
                }
                AppUtils2.closeCache()
                flashWarning(holder.warnIcon)
            }
        }
    }

    /**
     * Follows the same display rules as applyNumericStatus, driven by checkStatus's 1, 0 or -1
     * result. Unlike that method, it posts no exception message through WarningManager.
     */
    private fun applyTextStatus(holder: DetectionViewHolder, value: String?, item: DetectionInfo?) {
        if (holder.statusIcon.getVisibility() == View.GONE) {
            holder.statusIcon.setVisibility(View.VISIBLE)
        }
        when (checkStatus(value, item)) {
            0 -> {
                //status图片
                holder.statusIcon.setImageResource(R.drawable.icon_status_normal)
                holder.valueText.setTextColor(context.resources.getColor(R.color.text_color2))
                holder.unitText.setTextColor(context.resources.getColor(R.color.text_color9))
                holder.warnIcon.setVisibility(View.GONE)
            }
            1 -> {
                //status图片
                holder.statusIcon.setImageResource(R.drawable.icon_status_too_high)
                holder.valueText.setTextColor(context.resources.getColor(R.color.general_status_high))
                holder.unitText.setTextColor(context.resources.getColor(R.color.general_status_high))
                if ((item?.warn != "1" || !MyBluetoothManager.getInstance().isChecking)) {
                    return
                }
                AppUtils2.closeCache()
                flashWarning(holder.warnIcon)
            }
            -1 -> {
                //status图片
                holder.statusIcon.setImageResource(R.drawable.icon_status_too_low)
                holder.valueText.setTextColor(context.resources.getColor(R.color.general_status_low))
                holder.unitText.setTextColor(context.resources.getColor(R.color.general_status_low))
                if ((item?.warn != "1" || !MyBluetoothManager.getInstance().isChecking)) {
                    return
                }
                AppUtils2.closeCache()
                flashWarning(holder.warnIcon)
            }
        }
    }

    /**
     * Looks up every card view by id once, when the holder is created, so binding only sets
     * properties.
     */
    class DetectionViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var titleText: TextView
        var valueText: TextView
        var intervalText: TextView
        var unitText: TextView
        var statusText: TextView
        var addLayout: LinearLayout
        var cardRoot: ConstraintLayout
        var iconView: ImageView
        var statusIcon: ImageView
        var warnIcon: ImageView

        init {
            titleText = itemView.findViewById(R.id.tv_title)
            valueText = itemView.findViewById(R.id.tv_value)
            intervalText = itemView.findViewById(R.id.tv_interval)
            unitText = itemView.findViewById(R.id.tv_unit)
            statusText = itemView.findViewById(R.id.tv_status)
            addLayout = itemView.findViewById(R.id.ll_add)
            cardRoot = itemView.findViewById(R.id.cl_root)
            iconView = itemView.findViewById(R.id.iv_icon)
            statusIcon = itemView.findViewById(R.id.iv_status)
            warnIcon = itemView.findViewById(R.id.iv_warn)
        }
    }

    init {
        this.list = list
    }

    // Starts the blinking only when no animator is set or it has stopped
    private fun flashWarning(iv: ImageView) {
        iv.visibility = View.VISIBLE
        // A single animator serves the whole adapter, so while it runs, another row's warn icon is
        // only made visible and does not blink.
        if (animator == null || !animator!!.isRunning) {
            //创建动画实例
            animator = ObjectAnimator.ofFloat(iv, "alpha", 0f, 1f, 0f)
            iv.visibility = View.VISIBLE
            //设置动画的时长
            animator?.setDuration(2000)
            //设置反复方式
            animator?.setRepeatMode(ValueAnimator.REVERSE)
            //设置反复次数
            animator?.setRepeatCount(10000)
            //启动动画
            animator?.start()
        }
    }
}
