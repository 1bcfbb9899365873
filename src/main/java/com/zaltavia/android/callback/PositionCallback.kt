/*
 * Listener that receives one Int position through onPositionSelected, with no default body.
 */
package com.zaltavia.android.callback

interface PositionCallback {
    fun onPositionSelected(position: Int)
}
