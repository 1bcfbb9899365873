/*
 * Listener holding one no-argument method, onDismiss, which has no default body.
 */
package com.zaltavia.android.callback

/**
 * Dialog消失前回调
 */
interface DismissCallback {

    fun onDismiss()
}
