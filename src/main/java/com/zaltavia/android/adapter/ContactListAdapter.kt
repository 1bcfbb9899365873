/*
 * Binds contact rows for a list built on BaseListAdapter. createViewHolder wraps each inflated row
 * in a ContactListHolder, which looks up its four views once. onBindViewHolder then fills them
 * from contactList by position with the name, a labelled phone number, the relationship text and a
 * circle-cropped avatar loaded by Glide.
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

class ContactListAdapter(
    private val context: Context,
    layoutId: Int, list: List<ContactListEntity.ContactInfo>, onItemClickListener: PositionCallback
) : BaseListAdapter<ContactListEntity.ContactInfo?>(
    context, layoutId, list, onItemClickListener
) {
    /**
     * Binding reads rows from this list by position. It starts as the list given to the
     * constructor, and assigning a new list changes what each row shows on its next bind.
     */
    var contactList: List<ContactListEntity.ContactInfo>

    init {
        contactList = list
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return ContactListHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, position: Int, t: ContactListEntity.ContactInfo?) {
        // The row comes from contactList and the passed item t is ignored. A position outside
        // contactList makes get throw IndexOutOfBoundsException.
        val contact = contactList.get(position)
        if (holderCommon is ContactListHolder) {
            holderCommon.nameView.setText(contact.username)
            holderCommon.phoneView.setText("电话：" + contact.mobile)
            holderCommon.statusView.setText(contact.relationship)
            val image = contact.image
            // A null image clears headView, so a reused row drops the last contact's avatar.
            if (image != null) {
                Glide.with(context).load(image).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holderCommon.headView)
            } else {
                Glide.with(context).clear(holderCommon.headView)
            }
        }
    }

    class ContactListHolder internal constructor(itemView: View) : ItemViewHolder(itemView) {
        var nameView = itemView.findViewById<TextView>(R.id.tv_name)
        var phoneView = itemView.findViewById<TextView>(R.id.tv_phone)
        var statusView = itemView.findViewById<TextView>(R.id.tv_status)
        var headView = itemView.findViewById<ImageView>(R.id.iv_head)
    }
}
