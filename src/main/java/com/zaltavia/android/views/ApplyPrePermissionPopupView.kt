package com.zaltavia.android.views

import android.content.Context
import android.view.View
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ClickTimeRefFactory
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView

class ApplyPrePermissionPopupView(
    context: Context,
    val cancel: () -> Unit,
    val confirm: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_pre_apply_permission
    }

    override fun R() {
        super.R()

        // 拒绝开启权限
        val tvCancel: View = findViewById(R.id.tv_cancel)
        // Each button keeps its own click time, so the 500 ms repeat-tap guard applies to each
        // button separately.
        val cancelClickTime = ClickTimeRefFactory.newClickTimeRef(tvCancel, "findViewById<TextView>(R.id.tv_cancel)")
        tvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelClickTime.element > 500L) {
                cancelClickTime.element = currentTimeMillis
                // The caller's cancel callback runs first, then y(). A tap within 500 ms of the
                // last accepted one triggers neither.
                cancel.invoke()
                y()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        // 同意开启权限
        val tvAgree: View = findViewById(R.id.tv_agree)
        val agreeClickTime = ClickTimeRefFactory.newClickTimeRef(tvAgree, "findViewById<TextView>(R.id.tv_agree)")
        tvAgree.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - agreeClickTime.element > 500L) {
                agreeClickTime.element = currentTimeMillis
                // Same order as cancel: confirm runs before y(), and both are skipped for a tap
                // inside the 500 ms window.
                confirm.invoke()
                y()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
}
