package com.zaltavia.android.adapter

import android.view.View
import kotlin.jvm.internal.Ref

object ClickTimeRefFactory {
    /** Requires a non-null view and returns a fresh holder for the last click time. */
    @JvmStatic
    fun createLongRef(view: View?, source: String?): Ref.LongRef {
        // A null view throws with source in the message, e.g. source "view" gives "view must not
        // be null"; the returned LongRef starts at 0.
        if (view == null) {
            throw NullPointerException("$source must not be null")
        }
        return Ref.LongRef()
    }
}
