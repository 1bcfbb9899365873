/*
 * Renders measurement history rows and, for reports of type "1" that carry an icon URL, shows a
 * tag icon and a second background. onBindViewHolder reads rows from the adapter's own items list
 * by position; the click callback goes to the base constructor.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.MeasureHistoryListEntity.MeasureInfo

class MeasureHistoryAdapter : BaseListAdapter<MeasureInfo> {

	private var items: MutableList<MeasureInfo> = ArrayList<MeasureInfo>()

	fun getItems(): MutableList<MeasureInfo> {
		return items
	}

	fun setItems(list: MutableList<MeasureInfo>) {
		// Replaces only this adapter's reference; the base class is not given the new list.
		this.items = list
	}

	constructor(context: Context, layout: Int, list: MutableList<MeasureInfo>, onItemClickListener: PositionCallback) : super(
		context,
		layout,
		list,
		onItemClickListener
	) {
		items = list
	}

	override fun createViewHolder(view: View): ItemViewHolder {
		return MeasureHistoryViewHolder(view)
	}

	override fun onBindViewHolder(
		holderCommon: ItemViewHolder?,
		position: Int,
		item: MeasureInfo?
	) {
		val info = items.get(position)
		//设置显示
		if (holderCommon is MeasureHistoryViewHolder) {
			// The score view shows status_mes and the status view shows report_view.
			holderCommon.time.setText(info.date)
			holderCommon.score.setText(info.status_mes)
			holderCommon.status.setText(info.report_view)
			// Both conditions are needed: report_type "1" without an icon falls to the plain
			// branch. Each branch sets visibility and background, so a recycled row never keeps
			// the tagged look.
			if ("1" == info.report_type && !TextUtils.isEmpty(info.report_type_icon)) {
				holderCommon.tagIcon.visibility = View.VISIBLE
				//加载图片
				Glide.with(context).load(info.report_type_icon).into(holderCommon.tagIcon)
				//设置背景
				holderCommon.rootLayout.setBackgroundResource(R.drawable.bg_disease_history_item2)
			} else {
				// GONE rather than INVISIBLE, so the hidden icon takes no space.
				holderCommon.tagIcon.visibility = View.GONE
				holderCommon.rootLayout.setBackgroundResource(R.drawable.bg_disease_history_item1)
			}
		}
	}

	class MeasureHistoryViewHolder(itemView: View) : ItemViewHolder(itemView) {
		var time: TextView
			set
		var score: TextView
			set
		var status: TextView
			set
		var tagIcon: ImageView
			set
		var rootLayout: ConstraintLayout
			set

		init {
			time = itemView.findViewById<TextView>(R.id.tv_time)
			score = itemView.findViewById<TextView>(R.id.tv_score)
			status = itemView.findViewById<TextView>(R.id.tv_status)
			tagIcon = itemView.findViewById<ImageView>(R.id.iv_tag)
			rootLayout = itemView.findViewById<ConstraintLayout>(R.id.root)
		}
	}
}
