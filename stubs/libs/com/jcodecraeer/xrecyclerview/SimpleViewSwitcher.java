// Stand-in for XRecyclerView (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The refresh header's progress holder: a layout names it, nothing calls it. */
public class SimpleViewSwitcher extends FrameLayout {

    public SimpleViewSwitcher(@NonNull Context context) {
        super(context);
    }

    public SimpleViewSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
