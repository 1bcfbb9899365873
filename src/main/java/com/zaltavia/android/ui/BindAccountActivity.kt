/*
 * Shows the mobile number stored in AppSettings and closes on a back tap debounced by 500 ms.
 */
package com.zaltavia.android.ui

import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings

@Route(path = "/app/bind_account")
class BindAccountActivity : BaseActivity() {
    val tag = "BindAccountTag"

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_account
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        val tvBindPhone = findViewById<TextView>(R.id.tv_bind_phone)
        // The stored number is read once during view setup, and nothing here refreshes the label
        // afterwards.
        tvBindPhone.setText(AppSettings.getInstance().getMobile())
    }

    override fun initData() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // A tap is ignored unless more than 500 ms have passed since the last accepted one. The
        // initial 0 lets the first tap through, and taps exactly 500 ms apart are ignored.
        var tOneCurrentTime = 0L
        ivBack.setOnClickListener {
            // 获取当前系统时间（毫秒）
            val tTwoCurrentTime = System.currentTimeMillis()
            // 时间差大于500毫秒
            if (tTwoCurrentTime - tOneCurrentTime > 500) {
                tOneCurrentTime = tTwoCurrentTime
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

    }

    override fun bindEvents() {}

}
