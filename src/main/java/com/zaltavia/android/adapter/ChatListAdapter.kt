/*
 * Shows chat summaries as rows with a title, last message, count and circular avatar. The adapter
 * keeps its own reference to the constructor's list, and onBindViewHolder reads rows from it by
 * position, ignoring the item argument; setItems refills that same list in place.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zaltavia.android.R
import com.zaltavia.android.entity.ChatMockListEntity.ChatInfo

class ChatListAdapter : BaseListAdapter<ChatInfo> {

	private var items: MutableList<ChatInfo> = ArrayList<ChatInfo>()

	fun getItems(): MutableList<ChatInfo> {
		return items
	}

	fun setItems(list: MutableList<ChatInfo>) {
		// Same-instance guard: clearing a list and then adding it back to itself would leave it
		// empty. Copying in place keeps the instance that was passed to the base constructor.
		if (list !== items) {
			items.clear()
			items.addAll(list)
		}
	}

	constructor(context: Context, layout: Int, list: MutableList<ChatInfo>) : super(
		context,
		layout,
		list
	) {
		items = list
	}

	override fun createViewHolder(view: View): ItemViewHolder {
		return ChatListViewHolder(view)
	}

	override fun onBindViewHolder(
		holderCommon: ItemViewHolder?,
		position: Int,
		item: ChatInfo?
	) {
		val info = items[position]
		//设置显示
		if (holderCommon is ChatListViewHolder) {
			holderCommon.title.setText(info.title)
			holderCommon.lastMsg.setText(info.detail)
			holderCommon.number.setText(info.msg_num)
			// The avatar view may be absent from the layout; Glide is bound to the row view and
			// crops the image to a circle.
			holderCommon.userHead?.let {
				Glide.with(holderCommon.itemView).load(info.image).apply(RequestOptions.bitmapTransform(CircleCrop())).into(it)
			}
		}
	}


	class ChatListViewHolder(itemView: View) : ItemViewHolder(itemView) {
		var title: TextView
			set
		var number: TextView
			set
		var lastMsg: TextView
			set
		var userHead: ImageView?
			set

		init {
			title = itemView.findViewById<TextView>(R.id.tv_title)
			number = itemView.findViewById<TextView>(R.id.tv_number)
			lastMsg = itemView.findViewById<TextView>(R.id.tv_last_msg)
			userHead = itemView.findViewById<ImageView>(R.id.iv_user_head)
		}
	}
}
