/*
 * Lists news items with a title, date and thumbnail image. onBindViewHolder reads each row from
 * the adapter's items list by position, ignoring the item argument, and hands the image to Glide;
 * the click callback goes to the base constructor.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.NewsListEntity.NewsInfo

class NewsListAdapter : BaseListAdapter<NewsInfo> {
    private var items: MutableList<NewsInfo> = ArrayList<NewsInfo>()

    fun getItems(): MutableList<NewsInfo> {
        return items
    }

    fun setItems(list: MutableList<NewsInfo>) {
        // Replaces only this adapter's reference; the new list is not passed to BaseListAdapter.
        this.items = list
    }

    constructor(context: Context, layout: Int, list: MutableList<NewsInfo>, itemClick: PositionCallback) : super(context, layout, list, itemClick) {
        items = list
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return NewsListViewHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, position: Int, item: NewsInfo?) {
        val info = items.get(position)
        //设置显示
        if (holderCommon is NewsListViewHolder) {
            holderCommon.getTitle().setText(info.title)
            holderCommon.getDateTime().setText(info.date)
            // The thumbnail is held as nullable, so rows whose layout lacks it still get title and
            // date. Glide.with(itemView) attaches the load to the row view's host lifecycle.
            holderCommon.getThumb()?.let {
                Glide.with(holderCommon.itemView).load(info.img).into(it)
            }
        }
    }

    class NewsListViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private var tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_title);
        private var tvDateTime: TextView = itemView.findViewById<TextView>(R.id.tv_date_time);
        /**
         * Nullable because findViewById returns null when the layout has no iv_thumb.
         */
        private var ivThumb: ImageView? = itemView.findViewById<ImageView>(R.id.iv_thumb);

        fun getTitle(): TextView {
            return tvTitle
        }

        fun setTitle(title: TextView) {
            this.tvTitle = title;
        }

        fun getDateTime(): TextView {
            return tvDateTime
        }

        fun setDateTime(value: TextView) {
            this.tvDateTime = value;
        }

        fun getThumb(): ImageView? {
            return ivThumb
        }

        fun setThumb(img: ImageView?) {
            this.ivThumb = img;
        }
    }
}
