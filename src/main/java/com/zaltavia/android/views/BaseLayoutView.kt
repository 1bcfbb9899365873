/*
 * Base for composite views. Each constructor inflates the layout from getResId() and makes it this
 * view's only child. It sizes this view to match its parent's width and wrap its height. It then
 * passes the inflated root to bindViews so the subclass can look up its children.
 */
package com.zaltavia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

abstract class BaseLayoutView : FrameLayout {
    abstract fun getResId(): Int
    abstract fun bindViews(view: View)

    constructor(context: Context) : super(context) {
        // getResId and bindViews run inside this superclass constructor, before the subclass's own
        // property initializers and constructor body, so they must not rely on subclass state.
        // Inflating with a null parent leaves the layout root without its XML layout params, so
        // addView gives it FrameLayout defaults.
        val view = LayoutInflater.from(context).inflate(getResId(), null)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        removeAllViews()
        addView(view)
        bindViews(view)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(getResId(), null)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        removeAllViews()
        addView(view)
        bindViews(view)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(getResId(), null)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        removeAllViews()
        addView(view)
        bindViews(view)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val view = LayoutInflater.from(context).inflate(getResId(), null)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        removeAllViews()
        addView(view)
        bindViews(view)
    }

    // Overridable hook; does nothing by default
    open fun onInflated() {}
}
