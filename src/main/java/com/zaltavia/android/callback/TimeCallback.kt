/*
 * Listener whose onTimeChanged receives a String and does nothing by default.
 */
package com.zaltavia.android.callback

interface TimeCallback {
    fun onTimeChanged(time: String) {}
}
