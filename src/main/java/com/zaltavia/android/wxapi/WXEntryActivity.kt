/*
 * Bare Activity subclass whose initialize method has an empty body and overrides nothing.
 */
package com.zaltavia.android.wxapi

import android.app.Activity

/**
 * 微信回调Activity
 */

class WXEntryActivity : Activity() {
    fun initialize() {
    }
}
