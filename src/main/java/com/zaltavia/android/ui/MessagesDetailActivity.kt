/*
 * Shows one message passed in by the router under the key "message", filling the title and content
 * and changing the visible sections by the message's type. The injection at the start of initView
 * must run before the field is read. When nothing was injected, the texts keep their layout
 * defaults. For a report, a link opens the result screen with the message's check_id and its send
 * button hidden.
 */
package com.zaltavia.android.ui

import android.view.View
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.entity.MessageListEntity
import com.zaltavia.android.utils.AppLog
import kotlinx.android.synthetic.main.activity_message_detail.*

@Route(path = "/app/messagedetail")
class MessagesDetailActivity: BaseActivity(){

    override fun onBeforeSetup() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_detail
    }

    val tag = "devmessage"
    // Filled by the router injection in initView; it stays uninitialized if the caller passed
    // nothing under this key.
    @Autowired(name = "message")
    lateinit var message: MessageListEntity.MessageInfo

    override fun initView() {
        ARouter.getInstance().inject(this)
        if (this::message.isInitialized) {
            tv_title.text = message.title
            tv_msg_title.text = message.title
            tv_msg_content.text = message.detail
            // Types other than the three listed leave the answer views as the layout defines them.
            when(message.type) {
                "mes" -> {
                    tv_answer_title.visibility = View.GONE
                    tv_answer_content.visibility = View.GONE
                }
                "qa" -> {
                    tv_title.text = "我的咨询"
                    // A "qa" message keeps the answer section visible and fills it with the
                    // answers text.
                    tv_answer_content.text = message.answers
                }
                "report" -> {
                    tv_title.text = "报告查看"
                    tv_answer_title.visibility = View.GONE
                    tv_answer_content.visibility = View.GONE
                    // Only a "report" makes the check link visible here.
                    tv_check_detail.visibility = View.VISIBLE
                }
            }
        }
        // Reads message when clicked, so it relies on the injection above having set it.
        tv_check_detail.setOnClickListener {
            //查看报告
            ARouter.getInstance()
                .build("/app/measureresultnew")
                .withString("id", this@MessagesDetailActivity.message.check_id)
                .withBoolean("hide_send_btn", true)
                .navigation()
        }
    }

    override fun initData() {
        iv_back.setOnClickListener(object: View.OnClickListener {
            // A click within 500 ms of the last accepted one is dropped, so a double tap closes
            // the screen only once.
            private var searchTime: Long = 0
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - searchTime > 500) {
                    searchTime = currentTime
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    return
                }
                finish()
            }
        })
    }

    override fun bindEvents() {
    }

}
