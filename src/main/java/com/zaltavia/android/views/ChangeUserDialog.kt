/*
 * Shows a dialog pinned to the bottom of the screen at full width, listing contacts in a
 * RecyclerView through ContactGroupAdapter, which also receives the caller's PositionCallback for
 * item taps. The close button and the add button each ignore repeat taps using their own
 * last-click timestamp. The add button first dismisses this dialog, then opens an AddUserPopup
 * through XPopup on the host context; that popup's callback only logs the three strings it
 * receives.
 */
package com.zaltavia.android.views

import android.content.Context
import android.os.Bundle
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ContactGroupAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.ContactGroupEntity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils
import com.lxj.xpopup.XPopup

/**
 * 功能说明: 切换用户dialog
 */
class ChangeUserDialog(
        context: Context, data: MutableList<ContactGroupEntity.ContactInfo>,
        var onItemClickListener: PositionCallback
) : Dialog(context) {
    /**
     * Holds the constructor's context so the AddUserPopup can still be built from it after this
     * dialog has been dismissed.
     */
    var hostContext: Context = context
    var contacts: MutableList<ContactGroupEntity.ContactInfo> = data
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_change_user)
        // The gravity and width are written back through window.attributes, which is what makes
        // the window apply them.
        window?.let {
            it.attributes?.also {
                it.gravity = Gravity.BOTTOM
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes = it
            }
        }
        val adapter =
                ContactGroupAdapter(context, R.layout.item_add_user, contacts, onItemClickListener)
        findViewById<RecyclerView>(R.id.rv_detection).layoutManager = LinearLayoutManager(context)
        // Rows are spaced 5 dp apart; the pixel value from dp2px is truncated to Int because
        // SpaceItemDecoration takes an Int.
        findViewById<RecyclerView>(R.id.rv_detection).addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(5).toInt(), false))
        findViewById<RecyclerView>(R.id.rv_detection).adapter = adapter
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        // This local is captured by the click lambda, so it keeps its value across taps while the
        // dialog lives. It starts at 0, so the first tap always passes.
        var lastCloseClickTime = 0L
        // 防抖：500毫秒内的重复点击不触发
        ivClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The check is strict. With a tap at 1000 ms, a tap at 1300 ms (300) or at 1500 ms
            // (exactly 500) is ignored and logged, while a tap at 1501 ms dismisses.
            if (currentTimeMillis - lastCloseClickTime > 500L) {
                lastCloseClickTime = currentTimeMillis
                dismiss()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        val tvAddDetection = findViewById<TextView>(R.id.tv_add_detection)
        // This timestamp is kept apart from the close button's, so a tap on one never blocks the
        // other.
        var lastAddClickTime = 0L
        tvAddDetection.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastAddClickTime > 500L) {
                lastAddClickTime = currentTimeMillis
                // The dialog is dismissed before the popup is shown, so the two never sit on
                // screen together.
                dismiss()
                XPopup.Builder(hostContext).asCustom(AddUserPopup(hostContext) { s: String?, s1: String?, s2: String? ->
                    AppLog.debug("s: $s s2: $s1 s3: $s2")
                }).show()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
}
