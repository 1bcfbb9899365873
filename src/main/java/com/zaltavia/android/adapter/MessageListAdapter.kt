/*
 * Shows notification-style messages with a title, detail, creation time and an unread dot.
 * onBindViewHolder reads each row from the adapter's own items list by position rather than the
 * passed item, and the click callback is handed to the base constructor.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.MessageListEntity.MessageInfo

class MessageListAdapter : BaseListAdapter<MessageInfo> {
    private var items: MutableList<MessageInfo> = ArrayList<MessageInfo>()

    fun getItems(): MutableList<MessageInfo> {
        return items
    }

    fun setItems(list: MutableList<MessageInfo>) {
        // Swaps only the list onBindViewHolder reads; nothing here passes it to BaseListAdapter.
        this.items = list
    }

    constructor(context: Context, layout: Int, list: MutableList<MessageInfo>, itemClick: PositionCallback) : super(context, layout, list, itemClick) {
        items = list
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return MessageListViewHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, position: Int, item: MessageInfo?) {
        val info = items.get(position)
        //设置显示
        if (holderCommon is MessageListViewHolder) {
            holderCommon.getName().setText(info.title)
            holderCommon.getDes().setText(info.detail)
            holderCommon.getTime().setText(info.create_time_str)
            // Only the exact string "1" counts as read; "0", "true" or null all show the dot.
            // Setting visibility in both branches stops a recycled row from keeping the previous
            // row's dot state.
            if ("1" == info.is_read) {
                holderCommon.getDot().setVisibility(View.GONE)
            } else {
                holderCommon.getDot().setVisibility(View.VISIBLE)
            }
        }
    }

    class MessageListViewHolder(itemView: View) : ItemViewHolder(itemView) {
        /**
         * Each view is found once when the holder is built; the setters only replace the cached
         * reference and do not touch the layout.
         */
        private var tvName: TextView = itemView.findViewById<TextView>(R.id.tv_name);
        private var tvDes: TextView = itemView.findViewById<TextView>(R.id.tv_des);
        /**
         * The dot is a TextView used here only for its visibility.
         */
        private var tvDot: TextView = itemView.findViewById<TextView>(R.id.tv_dot);
        private var tvTime: TextView = itemView.findViewById<TextView>(R.id.tv_time);

        fun getName(): TextView {
            return tvName
        }

        fun setName(name: TextView) {
            this.tvName = name;
        }

        fun getDes(): TextView {
            return tvDes
        }

        fun setDes(des: TextView) {
            this.tvDes = des;
        }

        fun getDot(): TextView {
            return tvDot
        }

        fun setDot(dot: TextView) {
            this.tvDot = dot;
        }

        fun getTime(): TextView {
            return tvTime
        }

        fun setTime(time: TextView) {
            this.tvTime = time;
        }
    }
}
