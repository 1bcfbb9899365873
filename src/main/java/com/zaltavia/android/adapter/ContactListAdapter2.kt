/*
 * Shows a list of contact entries, where any entry whose id is "-1" is drawn as an add-contact row
 * instead of a contact row. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills contact rows from list and remoteControlStatus at
 * the same position. Clicks leave the adapter only through the constructor callbacks, and each
 * bound listener ignores a click that comes within 500 ms of its last accepted one.
 */
package com.zaltavia.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zaltavia.android.R
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.ContactListEntity.ContactInfo
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings

/**
 * remoteControlStatus is read with the same index as list, so it needs an entry at every position
 * that holds a contact row; getItemCount looks only at list.
 */
class ContactListAdapter2(
    val context: Context,
    var list: MutableList<ContactInfo>,
    var remoteControlStatus: MutableList<Int>,
    val clickCheckRemote: (String, String, Int) -> Unit,
    val clickPhone: (String) -> Unit,
    val onItemClickListener: PositionCallback
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * These are the two values getItemViewType returns and onCreateViewHolder switches on.
     */
    val contactViewType = 0
    val addViewType = 1

    /**
     * Read once, when the adapter is built. A value of 1 shows the remote button on every contact
     * row and any other non-null value hides it; null leaves its visibility as the layout or the
     * recycled holder had it.
     */
    val userType = AppSettings.getInstance()?.getRemoteControl()

    // onCreateViewHolder：依据不同的ViewType，实例化不同的ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than addViewType gets the contact layout.
        if (viewType == addViewType) {
            return AddContactViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_contact_add, parent, false)
            )
        }
        return ContactStatusViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_contact_status, parent, false)
        )
    }

    // onBindViewHolder：绑定数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Fetched for every row, but only contact rows use it; the row click below is set on add
        // rows too.
        val contactInfo = list[position]
        // A new listener is made on each bind, so its lastClickTime starts at 0 and the throttle
        // resets when a row is rebound. It reports the position captured at bind time.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val currentTime: Long = System.currentTimeMillis()
                // The comparison is strict, so for example accepted clicks at 1000 ms then 1500 ms
                // drop the second (exactly 500), while 1501 ms would pass. The first click always
                // passes because lastClickTime starts at 0.
                if (currentTime - lastClickTime > 500L) {
                    lastClickTime = currentTime
                    //  点击后执行的动作
                    onItemClickListener.onPositionSelected(position)
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        // contact
        if (getItemViewType(position) == contactViewType && holder is ContactStatusViewHolder) {
            holder.nameView.setText(contactInfo.username)
            holder.tv_phone.setText("电话：" + contactInfo.mobile)
            holder.statusView.setText(contactInfo.relationship)
            holder.checkStatusView.setText(contactInfo.check_status_mes)
            holder.tv_phone.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    val currentTime: Long = System.currentTimeMillis()
                    if (currentTime - lastClickTime > 500L) {
                        lastClickTime = currentTime
                        //  点击后执行的动作
                        clickPhone.invoke(contactInfo.mobile)
                    } else {
                        AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    }
                }
            })

            userType?.let {
                holder.tv_check_remote.visibility = if (it == 1) View.VISIBLE else View.GONE
            }

            // check_status "1" gives green text and the close label; any other value, null
            // included, gives black text and the open label.
            if (contactInfo.check_status == "1") {
                holder.checkStatusView.setTextColor(context.resources.getColor(R.color.general_green))
                holder.tv_check_remote.text = context.resources.getString(R.string.str_remote_close)
            } else {
                holder.tv_check_remote.text = context.resources.getString(R.string.str_remote_open)
                holder.checkStatusView.setTextColor(context.resources.getColor(R.color.general_text_black))
            }
            //载入头像
            contactInfo.image?.let { image ->
                Glide.with(context).load(image).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holder.avatarView)
            } ?: Glide.with(context).clear(holder.avatarView)
            // Only the else branch below sets a listener, so the one left from a recycled row is
            // removed first; otherwise a row in state 1 or 2 could still fire clickCheckRemote for
            // an earlier row.
            holder.tv_check_remote.setOnClickListener(null)
            // State 1 gives a red or gray button and state 2 a plain or gray one, both without a
            // click; any other state is clickable. For example, state 0 with check_status "2"
            // gives bg_contact_status and a live button.
            when (remoteControlStatus[position]) {
                1 -> if (contactInfo.check_status == "1") {
                    holder.tv_check_remote.setBackgroundResource(R.drawable.bg_contact_status_red)
                } else {
                    holder.tv_check_remote.setBackgroundResource(R.drawable.bg_contact_status_gray)
                }

                2 -> if (contactInfo.check_status == "2") {
                    holder.tv_check_remote.setBackgroundResource(R.drawable.bg_contact_status)
                } else {
                    holder.tv_check_remote.setBackgroundResource(R.drawable.bg_contact_status_gray)
                }

                else -> {
                    if (contactInfo.check_status == "1") {
                        holder.tv_check_remote.setBackgroundResource(R.drawable.bg_contact_status_red)
                    } else {
                        holder.tv_check_remote.setBackgroundResource(R.drawable.bg_contact_status)
                    }
                    // Passes the uid, the check_status as it was at bind time, and the bound
                    // position.
                    holder.tv_check_remote.setOnClickListener(object : View.OnClickListener {
                        private var lastClickTime: Long = 0

                        override fun onClick(v: View) {
                            val currentTime: Long = System.currentTimeMillis()
                            if (currentTime - lastClickTime > 500L) {
                                lastClickTime = currentTime
                                //  点击后执行的动作
                                clickCheckRemote.invoke(
                                    contactInfo.uid, contactInfo.check_status, position
                                )
                            } else {
                                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                            }
                        }

                    })
                }
            }
        }
    }

    // getItemViewType：决定在哪个位置使用哪个ViewType
    override fun getItemViewType(position: Int): Int {
        // Only the exact id "-1" marks the add row; every other id, including an empty one, is a
        // contact.
        return if (list[position].id == "-1") addViewType
        else contactViewType
    }

    // ViewHolder for contact item
    internal class ContactStatusViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        var nameView = itemView.findViewById<TextView>(R.id.tv_name)
        var tv_phone = itemView.findViewById<TextView>(R.id.tv_phone)
        var statusView = itemView.findViewById<TextView>(R.id.tv_status)
        var checkStatusView = itemView.findViewById<TextView>(R.id.tv_check_status)
        var tv_check_remote = itemView.findViewById<TextView>(R.id.tv_check_remote)
        var avatarView = itemView.findViewById<ImageView>(R.id.iv_head)
    }

    // ViewHolder for add contact button
    internal class AddContactViewHolder(itemView: View) : ViewHolder(itemView) {
        var addContactView = itemView.findViewById<TextView>(R.id.tv_add_contact)
    }

    /**
     * Counts every entry in list, the add row included.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
