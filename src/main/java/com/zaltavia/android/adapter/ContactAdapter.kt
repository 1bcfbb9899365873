/*
 * Binds each contact row to a name, age and gender line, a phone label and a round avatar, and
 * passes phone taps to a callback supplied by the caller. The base adapter calls createViewHolder
 * to build a ContactViewHolder, then onBindViewHolder for each row. onBindViewHolder reads the row
 * from contactList and installs a fresh debounced click listener on the phone text every time it
 * runs.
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
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.GroupMemberEntity.ContactInfo
import com.zaltavia.android.utils.AppLog

class ContactAdapter(
    context: Context,
    layoutId: Int,
    list: MutableList<ContactInfo>,
    clickPhone: ((String) -> Unit),
    onItemClickListener: PositionCallback
): BaseListAdapter<ContactInfo>(context, layoutId, list, onItemClickListener) {

    /**
     * Holds the list given to the constructor; onBindViewHolder indexes into it, so every bound
     * index must be below its size.
     */
    var contactList: MutableList<ContactInfo> = list

    /**
     * Receives the contact's mobile string whenever a phone tap gets past the 500 ms guard.
     */
    val phoneCallback: ((String) -> Unit) = clickPhone

    override fun createViewHolder(view: View): ItemViewHolder {
        return ContactViewHolder(view)
    }

    /**
     * Row data is read from contactList at the bound index rather than from t.
     */
    override fun onBindViewHolder(holderCommon: ItemViewHolder?, index: Int, t: ContactInfo?) {
        val info = contactList[index]
        if (holderCommon is ContactViewHolder) {
            // The status text is hidden on every bind, so this adapter never shows it.
            holderCommon.statusView.visibility = View.GONE
            // The gender suffix comes from the member's own gender: "1" gives 男 and any other value gives 女. For
            // example, nickname "A", age 30 and gender "1" give "A,30,男".
            holderCommon.nameView.text = info.nickname + "," + info.age + "," + if ("1" ==
                info.gender
                ) "男"
            else "女"
            holderCommon.phoneView.text = "电话：${info.mobile}"

            holderCommon.phoneView.setOnClickListener(object : View.OnClickListener {
                // Each listener keeps its own timestamp, and each bind creates a new listener, so
                // the first tap after a bind always goes through. For taps at T, T+400 and T+600
                // ms, the first fires, the second is dropped and logged, and the third fires
                // because 600 > 500.
                var lastClick = 0L
                override fun onClick(v: View?) {
                    val tmp: Long = System.currentTimeMillis()
                    if (tmp - lastClick > 500) {
                        lastClick = tmp
                        phoneCallback.invoke(info.mobile)
                    } else {
                        AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    }
                }
            })

            // When avatar is null no load is started, and the image view is cleared.
            info.avatar?.let {
                // Loads the avatar with a circle crop. Clearing in the null branch means a view
                // that was bound before does not keep showing an earlier contact's picture.
                Glide.with(context)
                    .load(it)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holderCommon.avatarView)
            } ?: Glide.with(context).clear(holderCommon.avatarView)
        }
    }

    class ContactViewHolder(itemView: View) : ItemViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.tv_name) as TextView
        var phoneView: TextView = itemView.findViewById(R.id.tv_phone) as TextView
        var statusView: TextView = itemView.findViewById(R.id.tv_status) as TextView
        var avatarView: ImageView = itemView.findViewById(R.id.iv_head) as ImageView

    }

}
