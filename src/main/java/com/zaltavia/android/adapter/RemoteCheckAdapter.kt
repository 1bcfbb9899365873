/*
 * Binds contact rows that carry a remote-check state and a button to change it. onBindViewHolder
 * reads each row from contactList by position and fills in the name, the labelled phone number,
 * the relationship, the status message and a Glide avatar. It then picks the button text and the
 * status colour from check_status. A tap on the button is debounced and, unless check_status is
 * "-1", passed to clickCheckRemote with the contact's uid, its current check_status and the row
 * position.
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
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.utils.AppLog

class RemoteCheckAdapter(
    private val context: Context,
    layoutId: Int,
    list: List<ContactListEntity.ContactInfo>,
    clickCheckRemote: (String?, String?, Int) -> Unit,
    onItemClickListener: PositionCallback
) : BaseListAdapter<ContactListEntity.ContactInfo?>(
    context, layoutId, list, onItemClickListener
) {
    var contactList: List<ContactListEntity.ContactInfo>
    /**
     * The caller supplies this callback. It receives the uid, the check_status and the position
     * captured at bind time, and the adapter itself changes no row state when it fires.
     */
    val clickCheckRemote: (String?, String?, Int) -> Unit

    init {
        contactList = list
        this.clickCheckRemote = clickCheckRemote
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return RemoteCheckHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, position: Int, t: ContactListEntity.ContactInfo?) {
        val info = contactList.get(position)
        if (holderCommon is RemoteCheckHolder) {
            holderCommon.nameView.setText(info.username)
            holderCommon.phoneView.setText("电话：" + info.mobile)
            holderCommon.statusView.setText(info.relationship)
            holderCommon.checkStatusView.setText(info.check_status_mes)
            // Three cases by string equality, with null falling into the last one. "1" gives green
            // status text and the close label. "-1" gives the opening label. Any other value, such
            // as "0" or null, gives the open label. The last two cases both use black status text.
            if (info.check_status == "1") {
                holderCommon.checkStatusView.setTextColor(context.resources.getColor(R.color.general_green))
                holderCommon.checkRemoteView.setText(context.resources.getString(R.string.str_remote_close))
            } else {
                if (info.check_status == "-1") {
                    holderCommon.checkRemoteView.setText(context.resources.getString(R.string.str_remote_opening))
                } else {
                    holderCommon.checkRemoteView.setText(context.resources.getString(R.string.str_remote_open))
                }
                holderCommon.checkStatusView.setTextColor(context.resources.getColor(R.color.general_text_black))
            }
            val image = info.image
            if (image != null) {
                Glide.with(context).load(image).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holderCommon.headView)
            } else {
                Glide.with(context).clear(holderCommon.headView)
            }

            // A new listener object is made on each bind, so its timestamp starts at 0 and the
            // first click after a bind always passes.
            holderCommon.checkRemoteView.setOnClickListener(object : View.OnClickListener {
                // Time of the last accepted click; clicks within 500 ms of it are ignored
                var mLastClickTm: Long = 0

                override fun onClick(view: View?) {
                    val nowTm = System.currentTimeMillis()
                    // Example: after a click accepted at 1000 ms, a click at 1300 is dropped (300
                    // ≤ 500) and one at 1600 passes (600 > 500). The timestamp updates even when a
                    // status of "-1" then holds back the callback.
                    if (nowTm - mLastClickTm > 500) {
                        mLastClickTm = nowTm
                        if (info.check_status != "-1") {
                            clickCheckRemote(info.uid, info.check_status, position)
                        }
                    } else {
                        AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    }
                }
            })
        }
    }

    class RemoteCheckHolder internal constructor(itemView: View) : ItemViewHolder(itemView) {
        var nameView = itemView.findViewById<TextView>(R.id.tv_name)
        var phoneView = itemView.findViewById<TextView>(R.id.tv_phone)
        var statusView = itemView.findViewById<TextView>(R.id.tv_status)
        var checkStatusView = itemView.findViewById<TextView>(R.id.tv_check_status)
        var checkRemoteView = itemView.findViewById<TextView>(R.id.tv_check_remote)
        var headView = itemView.findViewById<ImageView>(R.id.iv_head)
    }
}
