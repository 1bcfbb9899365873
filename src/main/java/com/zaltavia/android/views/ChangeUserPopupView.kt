/*
 * Shows a bottom sheet that lists the given contacts in a RecyclerView through
 * ContactGroupAdapter, with a close button and an add button. onCreate builds the list from the
 * constructor's data and then wires both buttons. Each button keeps its own last-click time, so a
 * tap within 500 ms of the last accepted tap on that button is only logged. The add button opens
 * AddUserPopup as a separate XPopup, and that popup's three string results are written to the log.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ContactGroupAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.RefreshCallback
import com.zaltavia.android.entity.ContactGroupEntity
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/*
*  选择用户的底部弹窗
* */
class ChangeUserPopupView(
    context: Context,
    private var data: MutableList<ContactGroupEntity.ContactInfo>,
    var listener: RefreshCallback? = null
) : BottomPopupView(context) {

    /**
     * Created in onCreate, so it stays null until the popup has been built.
     */
    private var adapter: ContactGroupAdapter? = null
    override fun getImplLayoutId(): Int {
        return R.layout.popup_change_user
    }
    override fun onCreate() {
        super.onCreate()
        // Each row click goes to a new UserItemClickListener, which receives the row position.
        adapter = ContactGroupAdapter(context, R.layout.item_add_user, data, UserItemClickListener())
        val recyclerView = findViewById<RecyclerView>(R.id.rv_detection)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val customAdapter = adapter
        recyclerView.adapter = customAdapter
        getData()
        
        // 设置关闭按钮
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val closeTimer = ClickTimeRefFactory.createLongRef(ivClose, "iv_close")
        ivClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with the last accepted tap at 10,000 ms, a tap at 10,400 ms gives 400,
            // which is not over 500, so it is only logged; a tap at 10,501 ms dismisses the sheet.
            if (currentTimeMillis - closeTimer.element > 500L) {
                closeTimer.element = currentTimeMillis
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        
        // 设置添加按钮
        val tvAddDetection = findViewById<TextView>(R.id.tv_add_detection)
        val addTimer = ClickTimeRefFactory.createLongRef(tvAddDetection, "tv_add_detection")
        tvAddDetection.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - addTimer.element > 500L) {
                addTimer.element = currentTimeMillis
                // AddUserPopup is shown on top, and this sheet is not dismissed first.
                XPopup.Builder(context)
                    .asCustom(AddUserPopup(context) { s: String?, s2: String?, s3: String? ->
                        AppLog.debug("s: $s s2: $s2 s3: $s3")
                    })
                    .show()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    private fun getData() {
    }

    fun onDismissed() {

    }
    class UserItemClickListener : PositionCallback {
        override fun onPositionSelected(position: Int) {

        }
    }
}
