/*
 * Declares a callback that receives a scroll position as x and y.
 */
package com.zaltavia.android.callback;

public interface OnScrollListener {
    void onScroll(float x, float y);
}
