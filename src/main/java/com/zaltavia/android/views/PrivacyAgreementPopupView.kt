/*
 * Shows a centered consent popup whose body text carries a tappable policy link, and whose two
 * buttons report the user's choice through the cancel and confirm callbacks. onCreate builds the
 * styled text and gives each button its own listener, each with its own time reference from
 * ClickTimeRefFactory. A listener that gets past its click throttle calls its callback and then
 * dismisses the popup.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.utils.AppLog
import com.lxj.xpopup.core.CenterPopupView
import kotlin.jvm.internal.Ref

class PrivacyAgreementPopupView(
    context: Context,
    val cancel: () -> Unit,
    val confirm: () -> Unit
) : CenterPopupView(context) {

    public override fun onCreate() {
        super.onCreate()
        val spannableStr =
            SpannableString("请您在使用本应用前，仔细阅读并理解《隐私政策》的全部内容。如您同意，请点击同意开始使用我们的服务。")
        // The span covers the whole bracketed title, from its first index to that index plus its
        // length, so only that segment reacts to taps.
        spannableStr.setSpan(
            PrivacyPolicySpan(),
            spannableStr.indexOf("《隐私政策》"),
            spannableStr.indexOf("《隐私政策》") + "《隐私政策》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_content).text = spannableStr
        // ClickableSpan.onClick only fires when the TextView uses a link movement method.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

        val cancel = findViewById<TextView>(R.id.tv_cancel)
        // This local shadows the constructor's cancel callback, so the listener reaches the
        // callback through popup.cancel.
        cancel.setOnClickListener(CancelClickListener(ClickTimeRefFactory.createLongRef(cancel, "tv_cancel"),500L,cancel,this))

        val confirm = findViewById<TextView>(R.id.tv_agree)
        confirm.setOnClickListener(ConfirmClickListener(ClickTimeRefFactory.createLongRef(confirm, "tv_agree"),500L,confirm,this))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_privacy_agreement
    }

    fun onDismissed() {
    }

    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/app/web_view")
                .withString("url", "${ApiClient.getInstance()?.baseUrl}/Document/PrivacyPolicy")
                .navigation()
        }

        /**
         * Draws the link in blue without an underline.
         *
         * @param ds the text style
         */
        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link style first, so the color and underline set after it
            // take effect.
            super.updateDrawState(ds)
            ds.color = 0xFF0000FF.toInt()
            ds.isUnderlineText = false
        }
    }

// Ignores clicks that come within [interval] ms of the last accepted one.
class CancelClickListener(
    val ref: Ref.LongRef,
    val interval: Long,
    val view : View,
    val popup: PrivacyAgreementPopupView
) : View.OnClickListener {
    /**
     * A click runs only when more than interval ms have passed since ref.element. With interval
     * 500 and a last accepted click at 1000, a click at 1500 is ignored and one at 1501 runs.
     */
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ref.element > interval) {
            ref.element = now
            // The callback runs before dismiss, while the popup is still shown.
            popup.cancel.invoke()
            popup.dismiss()
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}

// Ignores clicks that come within [interval] ms of the last accepted one.
class ConfirmClickListener(
    val ref: Ref.LongRef,
    val interval: Long,
    val view : View,
    val popup: PrivacyAgreementPopupView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Same throttle as the cancel listener, but with the ref made for the agree button, so the
        // two buttons are timed separately.
        if (now - ref.element > interval) {
            ref.element = now
            popup.confirm.invoke()
            popup.dismiss()
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}}
