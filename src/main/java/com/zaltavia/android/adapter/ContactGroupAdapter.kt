/*
 * Lists contacts with name, gender, age and round avatar, and forwards taps on each row's login
 * view to a PositionCallback. The callback is kept in this adapter rather than passed to the base
 * constructor, and onBindViewHolder reads contacts from its own items list by position. Each bind
 * attaches a new click listener holding its own timestamp ref, so repeat taps within 500 ms on
 * that row are dropped.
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
import com.zaltavia.android.entity.ContactGroupEntity
import com.zaltavia.android.utils.AppLog

class ContactGroupAdapter : BaseListAdapter<ContactGroupEntity.ContactInfo> {
    private var items: MutableList<ContactGroupEntity.ContactInfo> = mutableListOf()

    fun getItems(): MutableList<ContactGroupEntity.ContactInfo> {
        return items
    }

    /**
     * Only swaps the list that onBindViewHolder indexes; the new list is not passed to
     * BaseListAdapter.
     */
    fun setItems(list: MutableList<ContactGroupEntity.ContactInfo>) {
        this.items = list
    }

    /**
     * Called with the bound row position when a login tap passes the 500 ms guard.
     */
    private var onItemClickListener: PositionCallback

    fun getOnItemClickListener(): PositionCallback {
        return onItemClickListener
    }

    fun setOnItemClickListener(listener: PositionCallback) {
        this.onItemClickListener = listener
    }

    constructor(context: Context, layout: Int, list: MutableList<ContactGroupEntity.ContactInfo>, itemClick: PositionCallback) : super(context, layout, list) {
        items = list
        onItemClickListener = itemClick
    }

    override fun createViewHolder(view: View): ItemViewHolder {
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holderCommon: ItemViewHolder?, position: Int, item: ContactGroupEntity.ContactInfo?) {
        val info = items.get(position)
        //设置显示
        if (holderCommon is ContactViewHolder) {
            holderCommon.getName().setText(info.nickname)
            holderCommon.getGender().setText(info.gender_name)
            // Age is shown with the 岁 suffix appended, so 30 becomes "30岁".
            holderCommon.getAge().setText("${info.age}岁")
            // Loads only when avatar is non-null, with CircleCrop applied as the bitmap transform.
            // Otherwise the image view is cleared.
            info.avatar?.let {
                Glide.with(context).load(it).apply(RequestOptions.bitmapTransform(CircleCrop())).into(holderCommon.getHead())
            } ?: Glide.with(context).clear(holderCommon.getHead())
            // A new listener, with its own timer, replaces the previous one on every bind, and
            // position is captured at bind time.
            holderCommon.getLogin().setOnClickListener(object : View.OnClickListener {
                val tv_login = holderCommon.getLogin();
                private val timer = ClickTimeRefFactory.createLongRef(tv_login, "holderCommon.tv_login")
                override fun onClick(view: View) {
                    val timestamp = System.currentTimeMillis();
                    // Worked case: last accepted tap at 1000 ms, next at 1400 ms gives 400, not
                    // above 500, so it is only logged and the timer keeps 1000; a tap at 1600 ms
                    // gives 600 and fires. Rejected taps do not extend the window.
                    if (timestamp - timer.element > 500) {
                        timer.element = timestamp;
                        onItemClickListener.onPositionSelected(position)
                    } else {
                        AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    }
                }
            })
        }
    }

    class ContactViewHolder(itemView: View) : ItemViewHolder(itemView) {
        /**
         * Views are looked up once per holder; the setters only swap the cached references.
         */
        private var tvName: TextView = itemView.findViewById<TextView>(R.id.tv_name);
        private var tvGender: TextView = itemView.findViewById<TextView>(R.id.tv_gender);
        private var tvLogin: TextView = itemView.findViewById<TextView>(R.id.tv_login);
        private var tvAge: TextView = itemView.findViewById<TextView>(R.id.tv_age);
        private var ivHead: ImageView = itemView.findViewById<ImageView>(R.id.iv_head);

        fun getName(): TextView {
            return tvName
        }

        fun setName(name: TextView) {
            this.tvName = name;
        }

        fun getGender(): TextView {
            return tvGender
        }

        fun setGender(value: TextView) {
            this.tvGender = value;
        }

        fun getLogin(): TextView {
            return tvLogin
        }

        fun setLogin(value: TextView) {
            this.tvLogin = value;
        }

        fun getAge(): TextView {
            return tvAge
        }

        fun setAge(value: TextView) {
            this.tvAge = value;
        }

        fun getHead(): ImageView {
            return ivHead
        }

        fun setHead(value: ImageView) {
            this.ivHead = value;
        }
    }
}
