/*
 * Debounced handler that flips homeFragment's measuring flag, then shows the lock icon if the flag
 * is now set and the unlock icon if it is cleared. The other listeners read this same flag to
 * refuse actions with the unlock hint.
 */
package com.zaltavia.android.ui.fragment

import android.view.View
import android.widget.ImageView
import com.zaltavia.android.R
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/**
 * 锁切换快速点击监听
 */
class LockToggleClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val anchorView: View,
    private val homeFragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element > intervalMillis) {
                lastClickTime.element = currentTime
                homeFragment.setMeasuring(!homeFragment.isMeasuring())
                val iconRes = if (homeFragment.isMeasuring()) R.drawable.icon_home_lock else R.drawable.icon_home_unlock
                // The !! requires the fragment's view and its iv_lock image to exist whenever the
                // click is accepted.
                homeFragment.view?.findViewById<ImageView>(R.id.iv_lock)!!.setImageResource(iconRes)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
