/*
 * Shows plain strings one per row, each row drawn on the same background drawable.
 * createViewHolder wraps every inflated row in a TextListViewHolder. onBindViewHolder then writes
 * the item string into tv_event and applies backgroundResId to the root layout.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R

class BackgroundListAdapter(context: Context, bgResId: Int, layoutId: Int, list: List<String>) : BaseListAdapter<String>(context, layoutId, list) {
    val backgroundResId: Int = bgResId
    var list: List<String> = list

    override fun createViewHolder(view: View): ItemViewHolder {
        return TextListViewHolder(view)
    }

    /**
     * Binds from the passed item t rather than from list, and leaves holders of any other type
     * untouched.
     */
    override fun onBindViewHolder(holderCommon: ItemViewHolder?, index: Int, t: String?) {
        if (holderCommon is TextListViewHolder) {
            val holder = holderCommon
            holder.eventText.text = t
            holder.rootLayout.setBackgroundResource(backgroundResId)
        }
    }

    class TextListViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var eventText: TextView
        var rootLayout: LinearLayout

        init {
            eventText = itemView.findViewById(R.id.tv_event)
            rootLayout = itemView.findViewById(R.id.root)
        }
    }
}
