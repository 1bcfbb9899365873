/*
 * Shows a bottom popup listing contacts for multi-selection. onCreate clears every contact's
 * select flag, binds a ContactSelectAdapter whose position callback toggles that flag, and
 * attaches throttled close and submit listeners. SubmitClickListener later reads contactList and
 * onEditDetectionListener from this popup to report the chosen ids.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ContactSelectAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.utils.UiUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

class SendContactPopupView(context: Context,
                           internal var contactList:List<ContactListEntity.ContactInfo>,
                           var onEditDetectionListener:((String)->Unit)
): BottomPopupView(context) {
    private var adapter: ContactSelectAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_send_contact
    }

    override fun onCreate() {
        super.onCreate()

        // Clears the selections each time the popup is created, so choices from an earlier showing
        // do not carry over. The flags live on the ContactInfo objects held in contactList.
        for(contact in contactList){
            contact.select=false
        }

        adapter = ContactSelectAdapter(
            context, R.layout.item_select_contact, contactList, object : PositionCallback {
                override fun onPositionSelected(position: Int) {
                    // Toggles the tapped contact and redraws only that row.
                    contactList[position].select = !contactList[position].select
                    adapter?.notifyItemChanged(position)
                }
            }
        )

        findViewById<RecyclerView>(R.id.rv_detection).layoutManager = LinearLayoutManager(context)
        // Puts 8 dp of spacing, converted to pixels, between rows.
        findViewById<RecyclerView>(R.id.rv_detection).addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(8).toInt(), true))
        findViewById<RecyclerView>(R.id.rv_detection).adapter = adapter
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        // The close and submit controls each get their own Ref.LongRef and a 500 ms throttle.
        ivClose.setOnClickListener(
            CloseClickListener(
                ClickTimeRefFactory.createLongRef(ivClose, "iv_close"),
                500L,
                ivClose,
                this
            )
        )

        val tvAddDetection = findViewById<TextView>(R.id.tv_add_detection)
        tvAddDetection.setOnClickListener(
            SubmitClickListener(
                ClickTimeRefFactory.createLongRef(tvAddDetection, "tv_add_detection"),
                500L,
                tvAddDetection,
                this
            )
        )
    }

    /**
     * Passes straight through to the inherited show and adds no behavior.
     */
    override fun show(): BasePopupView {
        return super.show()
    }
}
