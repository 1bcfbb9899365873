/*
 * Lists chronic-disease warning records, one per row, all rows drawn on the same background
 * drawable. Each row shows the warning type after "存在:" and the check id after "监测记录:". Both are
 * read from list by index rather than from the passed item.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.DiseaseWarnListEntity.DiseaseWarnInfo

/**
 * 慢病预警列表
 *
 */
class DiseaseWarnAdapter(context: Context, layoutId: Int, bgResId: Int, list: List<DiseaseWarnInfo>, onItemClickListener: PositionCallback) : BaseListAdapter<DiseaseWarnInfo>(context, layoutId, list, onItemClickListener) {
    /**
     * The constructor takes layoutId before bgResId, the opposite order to BackgroundListAdapter.
     */
    val backgroundResId: Int = bgResId
    var list: List<DiseaseWarnInfo> = list

    override fun createViewHolder(view: View): ItemViewHolder {
        return DiseaseWarnViewHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, index: Int, t: DiseaseWarnInfo?): kotlin.Unit {
        val info = list[index]
        if (holderCommon is DiseaseWarnViewHolder) {
            val holder = holderCommon
            holder.rootLayout.setBackgroundResource(backgroundResId)
            holder.warningTypeText.text = "存在:" + info.warning_type_cn
            holder.checkIdText.text = "监测记录:" + info.checkId
        }
    }

    /**
     * Looks up the two texts and the root layout once, when the holder is created, so binding only
     * sets them.
     */
    class DiseaseWarnViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var checkIdText: TextView
        var warningTypeText: TextView
        var rootLayout: LinearLayout

        init {
            checkIdText = itemView.findViewById(R.id.tv_check_id)
            warningTypeText = itemView.findViewById(R.id.tv_warning_type)
            rootLayout = itemView.findViewById(R.id.root)
        }
    }
}
