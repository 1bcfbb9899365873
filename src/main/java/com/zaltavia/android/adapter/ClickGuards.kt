/*
 * Hands out a fresh LongRef starting at zero; both arguments are ignored.
 */
package com.zaltavia.android.adapter

import android.widget.TextView
import kotlin.jvm.internal.Ref

object ClickGuards {
    fun createClickTimer(view: TextView, msg: String): Ref.LongRef {
        return Ref.LongRef();
    }
}
