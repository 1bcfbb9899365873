/*
 * Shows a bottom sheet with a title, an optional content text and one row per entry in data,
 * closed by a throttled close icon.
 */
package com.zaltavia.android.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.BottomPopupView

class MeasureResultItemPopup(context: Context,val title: String,val content: String?,val data: List<String>?) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title

        // A null content leaves the text view empty.
        findViewById<TextView>(R.id.tv_content).text = content
        if(content != null){
            findViewById<TextView>(R.id.tv_content).text = content
        }
        data?.apply {
            val linearLayout = findViewById<LinearLayout>(R.id.ll_container)
            // Clears whatever the layout placed in the container, so only the data rows are shown.
            // A null data list leaves the container as the layout declares it.
            linearLayout.removeAllViews()

            for (item in this){
                // Inflating with a null parent means the layout parameters on the root of
                // item_text are not applied.
                val inflate = LayoutInflater.from(context).inflate(R.layout.item_text, null)
                // Four leading spaces indent each row's text.
                inflate.findViewById<TextView>(R.id.tv_content).text = "    $item"
                findViewById<LinearLayout>(R.id.ll_container)?.addView(inflate)
            }
        }

        findViewById<ImageView>(R.id.iv_close).setThrottledClickListener {
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
         return  R.layout.popup_measure_result_item
    }
}

/** Runs [block] on click, ignoring clicks within 500 ms of the last accepted one. */
private inline fun View.setThrottledClickListener(crossinline block: () -> Unit) {
    // lastClickTime is captured per view. Because it starts at 0, the first click always passes.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: clicks at 2000 and 2300 ms give a 300 ms gap, so the second is ignored and
        // lastClickTime stays at 2000.
        if (currentTimeMillis - lastClickTime > 500L) {
            lastClickTime = currentTimeMillis
            block()
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
