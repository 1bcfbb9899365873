/*
 * Bottom popup built on XPopup's BottomPopupView that shows a title, an optional info line and a
 * list of strings, each row drawn by BackgroundListAdapter with the background resource bgResId.
 * onCreate binds the views from the layout returned by getImplLayoutId, and the close icon
 * dismisses the popup.
 */
package com.zaltavia.android.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltavia.android.R
import com.zaltavia.android.adapter.BackgroundListAdapter
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.popup_disease_events.view.*

class DiseaseWarnEventsBottomDialog(
    context: Context, val bgResId: Int, val title: String, val info: String, var data: MutableList<String>
) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        val mAdapter = BackgroundListAdapter(context, bgResId, R.layout.item_disease_event_detail, data)

        tv_title.text = title

        // An empty info hides its TextView entirely so it takes no space.
        if (!TextUtils.isEmpty(info)) {
            tv_info.text = info
        } else {
            tv_info.visibility = View.GONE
        }

        rv_detection.layoutManager = LinearLayoutManager(context)
        rv_detection.addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(5).toInt(), false))

        rv_detection.adapter = mAdapter

        // Ignore repeated taps within 500 ms
        var lastClickTime = 0L
        // lastClickTime lives in this closure, so the 500 ms window carries across taps for as
        // long as this popup instance exists.
        iv_close.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_disease_events
    }

    var mContext = context
}
