/*
 * Binds selectable contact rows. Each row shows the name, the relationship, a labelled phone
 * number and a circle-cropped Glide avatar, plus a selector icon that reflects the contact's
 * select flag. Tapping the phone text hands the contact's mobile number to AppUtils2.dialPhone
 * through dialContact. Rows are read from contactList by position.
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
import com.zaltavia.android.utils.AppUtils2

class ContactSelectAdapter(
    context: Context,
    layoutId: Int,
    list: List<ContactListEntity.ContactInfo>,
    onItemClickListener: PositionCallback
) : BaseListAdapter<ContactListEntity.ContactInfo?>(
    context, layoutId, list, onItemClickListener
) {
    val context: Context = context
    /**
     * This list is read by position on every bind. A position past its end makes get throw
     * IndexOutOfBoundsException.
     */
    var contactList: List<ContactListEntity.ContactInfo>

    init {
        contactList = list
        this.context = context
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return ContactSelectHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, position: Int, t: ContactListEntity.ContactInfo?) {
        val contact = contactList.get(position)
        if (holderCommon is ContactSelectHolder) {
            holderCommon.nameView.setText(contact.username)
            holderCommon.statusView.setText(contact.relationship)
            holderCommon.phoneView.setText("电话：" + contact.mobile)
            val image = contact.image
            // With no image, the Glide target is cleared so that a recycled row does not keep the
            // picture of the contact it showed before.
            if (image != null) {
                Glide.with(context).load(image).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holderCommon.headView)
            } else {
                Glide.with(context).clear(holderCommon.headView)
            }
            // Both branches set an icon, so a recycled row always shows this contact's state. For
            // example, select = false shows icon_scan_result_unselect even if the row last showed
            // a selected contact.
            if (contact.select) {
                holderCommon.selectorView.setImageResource(R.drawable.icon_scan_result_select)
            } else {
                holderCommon.selectorView.setImageResource(R.drawable.icon_scan_result_unselect)
            }

            // The listener is replaced on each bind and captures this contact, so a tap dials
            // whichever contact was bound to the row last.
            holderCommon.phoneView.setOnClickListener(View.OnClickListener { view ->
                dialContact(
                    contact,
                    view
                )
            })
        }
    }

    private fun dialContact(contactInfo: ContactListEntity.ContactInfo, view: View) {
        AppUtils2.dialPhone(context, contactInfo.mobile)
    }

    class ContactSelectHolder internal constructor(itemView: View) : ItemViewHolder(itemView) {
        var nameView = itemView.findViewById<TextView>(R.id.tv_name)
        var phoneView = itemView.findViewById<TextView>(R.id.tv_phone)
        var statusView = itemView.findViewById<TextView>(R.id.tv_status)
        var headView = itemView.findViewById<ImageView>(R.id.iv_head)
        var selectorView = itemView.findViewById<ImageView>(R.id.iv_selector)
    }
}
