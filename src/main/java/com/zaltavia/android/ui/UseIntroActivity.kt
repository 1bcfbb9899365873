/*
 * Shows the usage notice: it sets the title, loads the notice text from the server and displays
 * it, and closes the page on a debounced back tap.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.UseIntroEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/**
 * 使用须知页面
 */
@Route(path = "/app/use_intro")
class UseIntroActivity : BaseActivity() {
    override fun onBeforeSetup() {

    }

    override fun getLayoutId() = R.layout.activity_use_intro
    override fun initView() {
        ARouter.getInstance().inject(this)
        findViewById<TextView>(R.id.tv_title).text = "使用须知"
        // Without an ApiClient the page shows only its title.
        val client = ApiClient.getInstanceOrNull() ?: return
        client.getUseIntro(object : ResultCallback<UseIntroEntity?> {
            override fun onSuccess(result: UseIntroEntity?) {
                val data = result?.data
                // Only the first string of the returned list is shown; null or empty data leaves
                // the text unchanged.
                if (data != null && data.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_msg_content).text = data[0]
                }
            }
            override fun onError(code: Int, msg: String?) {
                // Errors go through showActivityError, and the page stays open.
                showActivityError(this@UseIntroActivity, code, msg)
            }
        })
    }

    override fun initData() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        val clickRef = ClickTimeRefFactory.createLongRef(ivBack, "iv_back")
        // The click time reference is shared with the listener, which accepts at most one tap per
        // 500 ms.
        ivBack.setOnClickListener(UseIntroBackClickListener(clickRef, 500L, ivBack, this))
    }

    class UseIntroBackClickListener(
        private val ref: Ref.LongRef,
        private val delay: Long,
        private val view: View,
        private val activity: UseIntroActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // A tap counts only if more than delay ms have passed since the last accepted one; a
            // tap 300 ms later is ignored, while an accepted tap records the time and closes the
            // page.
            if (now - ref.element > delay) {
                ref.element = now
                activity.finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    override fun bindEvents() {

    }
}
