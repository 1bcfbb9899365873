/*
 * Listener with one no-argument method, onRefresh, which implementers must provide.
 */
package com.zaltavia.android.callback

interface RefreshCallback {
    fun onRefresh()
}
