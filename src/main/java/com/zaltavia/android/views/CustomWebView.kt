/*
 * WebView that ignores empty URLs in loadUrl(String): it logs a debug message and returns instead
 * of passing the empty string on, while other URLs and all constructors go straight to WebView.
 */
package com.zaltavia.android.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView
import androidx.annotation.RequiresApi

open class CustomWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
    : super(context, attrs, defStyleAttr, defStyleRes)

    override fun loadUrl(url: String) {
        if (url.isEmpty()) {
            Log.d("WebView", "load an empty url!")
            return
        }
        super.loadUrl(url)
    }

}
