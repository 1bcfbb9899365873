/*
 * Shows the app's version name and an about-us text fetched through ApiClient, and closes on a
 * debounced back tap. initView fills the version label at once and then requests the text
 * asynchronously, so the content label keeps its layout text until a successful callback replaces
 * it.
 */
package com.zaltavia.android.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AboutUsEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppUtils

@Route(path = "/app/about_us")
class AboutUsActivity : BaseActivity() {
    val tag = "MeasureResultTag"
    override fun getView(): View? =
        findViewById(R.id.include_error)

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        ARouter.getInstance().inject(this)
        val tvAppVersion = findViewById<TextView>(R.id.tv_version)
        tvAppVersion.text = "V:" + AppUtils.getVersionName(this)

        // When no ApiClient instance exists, the request is skipped and only the version is shown.
        val apiClient = ApiClient.getInstanceOrNull()
        apiClient?.getAboutUs(object : ResultCallback<AboutUsEntity?> {

            override fun onSuccess(result: AboutUsEntity?) {
                if (result != null) {
                    // Code 0 with non-null data fills the content label, and any other code shows
                    // the server message as a toast. A null result, or code 0 with null data,
                    // leaves the screen unchanged.
                    if (result.code == 0) {
                        if (result.data != null) {
                            val tvContent = findViewById<TextView>(R.id.tv_content)
                            tvContent.text = result.data!!.mes
                        }
                    } else {
                        showToast(result.msg.toString())
                    }
                }

            }

            override fun onError(code: Int, msg: String?) {
                AppLog.debugWithTag(tag, "onError : " + msg)
                showToast(msg.toString())
                // The toast is always shown, and only codes of -2 and above are also passed to
                // showActivityError, so -5 gets just the toast.
                if (code >= -2) {
                    showActivityError(this@AboutUsActivity, code, msg)
                }
            }
        })
    }

    override fun initData() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // This is the time of the last accepted tap, and it starts at 0 so the first tap passes. A
        // tap is accepted only after more than 500 ms: taps at 1000 and 1300 ms close on the first
        // and ignore the second.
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
