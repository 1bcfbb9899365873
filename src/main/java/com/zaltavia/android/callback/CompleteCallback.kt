/*
 * Listener with one no-argument method, onComplete, which every implementer must supply.
 */
package com.zaltavia.android.callback

interface CompleteCallback {
    fun onComplete()
}
