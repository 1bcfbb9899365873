/*
 * Shows the page named by the routed "url" argument in a CustomWebView, with a header that
 * displays the page title and a debounced back button. initView fills url through ARouter
 * injection, configures the view, exposes a JsBridge to page scripts as "bridge", and loads the
 * page. If url is null, the view is left unconfigured and blank. Page scripts can call
 * bridge.printWebpage() to send the current page to the system print service.
 */
package com.zaltavia.android.ui

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.views.CustomWebView
import kotlin.jvm.JvmField

@Route(path = "/app/web_view")
class WebViewActivity : BaseActivity(){
    val tag = "WebViewTag"

    @JvmField
    @Autowired(name = "url")
    var url:String? = null

    fun initParams() {
    }

    override fun getLayoutId(): Int
        = R.layout.activity_web_view

    override fun initView() {
        // Runs the generated injector, which fills url from the intent extras; it must come before
        // the null check below, or url stays null and nothing loads.
        ARouter.getInstance().inject(this)
        url?.let {
            AppLog.debugWithTag(tag, "url :${it}" )
            val webViewId = R.id.web_view
            findViewById<CustomWebView>(webViewId).setWebChromeClient(object : WebChromeClient(){
                // Each title the web view reports replaces the tv_title header text.
                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    findViewById<TextView>(R.id.tv_title).text = title
                }
            })
            findViewById<CustomWebView>(webViewId).setWebViewClient(object : WebViewClient(){
                // Loading the link here and returning true keeps every navigation inside this view
                // instead of handing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    findViewById<CustomWebView>(R.id.web_view).loadUrl(url)
                    return true
                }
            })
            findViewById<CustomWebView>(webViewId).getSettings().setJavaScriptEnabled(true)
            findViewById<CustomWebView>(webViewId).getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
            findViewById<CustomWebView>(webViewId).getSettings().setSupportZoom(true)
            findViewById<CustomWebView>(webViewId).getSettings().setUseWideViewPort(true)
            // Single-column layout, wide viewport and overview mode together fit the page to the
            // screen width.
            findViewById<CustomWebView>(webViewId).getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            findViewById<CustomWebView>(webViewId).getSettings().setLoadWithOverviewMode(true)
            // Page scripts reach JsBridge as window.bridge; only its @JavascriptInterface methods
            // are callable.
            findViewById<CustomWebView>(webViewId).addJavascriptInterface(JsBridge(), "bridge")
            findViewById<CustomWebView>(webViewId).loadUrl(it)
        }

    }

    override fun initData() {
        // Declared outside the listener so the closure keeps the last accepted tap across clicks;
        // starting at 0 lets the first tap through.
        var mLastClickTime: Long = 0
        //设置防抖时长
        val iv_back_response_time: Long = 500
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Example: taps at t and t+300 ms: the second is ignored because 300 ≤ 500, while a
            // tap at t+600 would finish the activity.
            if (currentTime - mLastClickTime > iv_back_response_time) {
                mLastClickTime = currentTime
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    override fun bindEvents() {
    }

    inner class JsBridge {
        @JavascriptInterface
        fun printWebpage() {
            // Interface calls arrive off the UI thread, so the WebView and print service are only
            // touched here.
            runOnUiThread {
                AppLog.debugWithTag(tag,"printWebpage()")
                // A page titled "Report" gives the document name "Report.pdf", and a null title
                // gives "null.pdf".
                val documentName = "${findViewById<CustomWebView>(R.id.web_view).title}.pdf"
                val pm = getSystemService(Context.PRINT_SERVICE) as PrintManager
                val attrs = PrintAttributes.Builder()
                attrs.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                val pja = findViewById<CustomWebView>(R.id.web_view).createPrintDocumentAdapter(documentName)
                // Only color mode is preset; the system print dialog takes over from this call.
                pm.print("Print", pja, attrs.build())
            }
        }
    }
}
