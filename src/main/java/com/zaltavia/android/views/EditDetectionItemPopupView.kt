/*
 * Shows a bottom sheet listing the caller's detection entries through DetectionAdapter2, which
 * works on its own copy of the list. The close icon only dismisses. The add button reorders the
 * caller's list to match the adapter's order, calls the refresh callback and dismisses. Both
 * buttons ignore a tap that comes 500 ms or less after their last accepted tap.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.DetectionAdapter2
import com.zaltavia.android.callback.RefreshCallback
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.BottomPopupView

class EditDetectionItemPopupView(
    context: Context,
    data: MutableList<DetectionEntity.DetectionInfo>,
    listener: RefreshCallback
) : BottomPopupView(context) {
    /**
     * This is the same list object the caller passed in, so sorting it in place on confirm also
     * changes the caller's list.
     */
    private var detections: MutableList<DetectionEntity.DetectionInfo>
    private var adapter: DetectionAdapter2? = null
    var onEditDetectionListener: RefreshCallback

    override fun onCreate() {
        super.onCreate()
        // Every entry is listed, hidden ones unticked. toMutableList gives the adapter its own list,
        // so later additions to or removals from detections do not change its rows.
        val temp = detections
        adapter = DetectionAdapter2(
            context,
            R.layout.item_edit_detectiont,
            temp.toMutableList()
        )
        val detectionList: RecyclerView = findViewById(R.id.rv_detection)
        detectionList.layoutManager = LinearLayoutManager(context)
        detectionList.adapter = adapter

        val timer = ClickTimeRefFactory.createLongRef(findViewById<ImageView>(R.id.iv_close), "iv_close")
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A tap counts only when more than 500 ms have passed since the last accepted tap.
            // With a stamp of 1000, a tap at 1400 (gap 400) is dropped and one at 1501 is taken.
            // Dropped taps leave the stamp unchanged.
            if (currentTime - timer.element <= 500) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener
            }
            timer.element = currentTime
            dismiss()
        }

        val timer2 = ClickTimeRefFactory.createLongRef(findViewById<TextView>(R.id.tv_add_detection), "tv_add_detection")
        findViewById<TextView>(R.id.tv_add_detection).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - timer2.element <= 500) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener
            }
            timer2.element = currentTime
            // This is a stable sort by each entry's index in the adapter's list. An entry missing
            // there gets index -1 and moves to the front. The sort runs before onRefresh, so the
            // callback sees the new order.
            detections.sortBy { adapter!!.detectionList.indexOf(it) }
            onEditDetectionListener.onRefresh()
            dismiss()
        }
    }

    /**
     * 刷新当前数据
     */
    fun refreshAdapter() {
        // Null before onCreate, so until then this does nothing; afterwards it rebinds every row
        // from the adapter's own list.
        adapter?.notifyDataSetChanged()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_edit_detection_item
    }

    init {
        detections = data
        onEditDetectionListener = listener
    }
}
