/*
 * Binds Bluetooth scan results into list rows, marking exactly one row as selected by comparing
 * each bound position with selectedIndex. createViewHolder caches the three row views once, and
 * onBindViewHolder fills them from the BtDeviceInfo at that position.
 */
package com.zaltavia.android.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.BtDeviceInfo

class BtDeviceAdapter : BaseListAdapter<BtDeviceInfo?> {
    /**
     * Position of the highlighted row; reassigning it changes the icons only when rows are bound
     * again.
     */
    var selectedIndex: Int = 0

    constructor(
        context: Context,
        currentSelectIndex: Int,
        layout: Int,
        datas: List<BtDeviceInfo>,
        onItemClickListener: PositionCallback
    ) : super(context, layout, datas, onItemClickListener) {
        selectedIndex = currentSelectIndex
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return BtDeviceViewHolder(view)
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holderCommon: ItemViewHolder, position: Int, item: BtDeviceInfo?) {
        if (holderCommon is BtDeviceViewHolder) {
            // Both branches set an icon, so a recycled row never keeps the previous row's
            // selection mark.
            if (selectedIndex == position) {
                holderCommon.selector.setImageResource(R.drawable.icon_scan_result_select)
            } else {
                holderCommon.selector.setImageResource(R.drawable.icon_scan_result_unselect)
            }
            // The ?. chain yields null for a null item or device, leaving the field without text
            // rather than throwing.
            holderCommon.address.text = item?.device?.address
            holderCommon.name.setText(item?.nickname)
        }
    }

    class BtDeviceViewHolder(view: View) : ItemViewHolder(view) {
        var selector: ImageView
        var name: TextView
        var address: TextView

        init {
            selector = view.findViewById<ImageView>(R.id.iv_selector)
            name = view.findViewById<TextView>(R.id.tv_name)
            address = view.findViewById<TextView>(R.id.tv_address)
        }
    }
}
