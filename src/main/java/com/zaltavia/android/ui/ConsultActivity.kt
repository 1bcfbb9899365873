/*
 * Collects a consultation title, content and mobile number and submits them through
 * ApiClient.addMessage. The submit and back buttons each pass their own 500 ms debounce.
 * submitConsult checks the title and then the content, stopping at the first empty one with a
 * toast. A response with status "0" disables submit and shows a dialog whose dismissal closes the
 * activity. Error code -1 shows a warning dialog, and every other code goes to showActivityError.
 */
package com.zaltavia.android.ui

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.views.DialogBuilder

@Route(path = "/app/consult")
class ConsultActivity : BaseActivity() {
    private val tag = "ConsultTag"


    override fun onBeforeSetup() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_consult
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
    }

    override fun initData() {
        val tvConfirmCommit = findViewById<TextView>(R.id.tv_submit)
        // This timestamp is kept apart from tOneCurrentTime2, so a submit tap never blocks a back
        // tap made within 500 ms, and a back tap never blocks a submit tap.
        var tOneCurrentTime = 0L
        tvConfirmCommit.setOnClickListener {
            val tTwoCurrentTime = System.currentTimeMillis()
            if (tTwoCurrentTime - tOneCurrentTime > 500) {
                tOneCurrentTime = tTwoCurrentTime
                submitConsult()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        var tOneCurrentTime2 = 0L
        ivBack.setOnClickListener {
            // 获取当前系统时间（毫秒）
            val tTwoCurrentTime = System.currentTimeMillis()
            // 时间差大于500毫秒
            if (tTwoCurrentTime - tOneCurrentTime2 > 500) {
                tOneCurrentTime2 = tTwoCurrentTime
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    override fun bindEvents() {}

    private fun submitConsult() {
        val inputTitle = findViewById<EditText>(R.id.et_title).getText().toString().trim()
        // Emptiness is checked on the trimmed text, matching the values sent below.
        // Input of only spaces is treated as empty.
        if (inputTitle.isEmpty()) {
            showToast("请输入咨询标题")
            return
        }
        val inputContent = findViewById<EditText>(R.id.et_content).getText().toString().trim()
        if (inputContent.isEmpty()) {
            showToast("请输入咨询内容")
            return
        }
        // The mobile field is sent trimmed with no emptiness check. The arguments go in the order
        // mobile, content, title, and the fields are read again rather than reusing the values
        // checked above. If no ApiClient instance exists, nothing is sent and no message appears.
        val apiClient = ApiClient.getInstanceOrNull()
        apiClient?.addMessage(
            findViewById<EditText>(R.id.et_mobile).text.toString().trim(),
            findViewById<EditText>(R.id.et_content).text.toString().trim(),
            findViewById<EditText>(R.id.et_title).text.toString().trim(),
            object : ResultCallback<AddContactEntity?> {
                override fun onSuccess(result: AddContactEntity?) {
                    if (result != null) {
                        if (result.data != null) {
                            // Only status "0" counts as success. Any other status, or a null
                            // result or data, leaves the form editable and shows nothing.
                            if (result.data!!.status != null && result.data!!.status == "0") {
                                // Disabling submit first stops further taps on it from sending
                                // again while the success dialog is up.
                                findViewById<TextView>(R.id.tv_submit).isEnabled = false
                                showSuccessTip2(
                                    if (result.data != null
                                        && result.data!!.msg != null
                                    )
                                        result.data!!.msg!!
                                    else
                                        "提交成功"
                                )
                            }
                        }

                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // Code -1 shows a warning dialog and keeps the screen open. When msg is null,
                    // the dialog uses a fixed fallback text.
                    if (code == -1) {
                        showErrorTip(msg ?: "添加失败")
                    } else {
                        showActivityError(this@ConsultActivity, code, msg)
                    }
                }
            })
    }

    private fun showErrorTip(str: String) {
        DialogBuilder.Builder(this)
            .setIcon(R.drawable.tips_warning_ic)
            .setMessage(str)
            .show()
    }

    private fun showSuccessTip2(promptFix: String) {
        DialogBuilder.Builder(this)
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(promptFix)
            .addOnDismissListener {
                // Dismissing the success dialog ends this screen, so a successful submission
                // always leaves the consult form.
                finish()
            }.show()
    }

    /**
     * Gives read-only access to the private log tag.
     */
    val tagValue: String
        get() = tag
}
