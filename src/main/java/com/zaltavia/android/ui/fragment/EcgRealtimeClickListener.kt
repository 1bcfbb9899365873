/*
 * Debounced handler that opens the realtime ECG screen through ARouter, handing it homeFragment's
 * cached detection list. While homeFragment reports measuring it only shows the unlock hint and
 * navigates nowhere.
 */
package com.zaltavia.android.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/**
 * 实时心电图快速点击监听
 */
class EcgRealtimeClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val anchorView: View,
    private val homeFragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element > intervalMillis) {
                lastClickTime.element = currentTime
                if (homeFragment.isMeasuring()) {
                    homeFragment.showToast(homeFragment.unlockHint)
                    return;
                }
                // The route path and the extra key data must match what the receiving screen
                // reads.
                ARouter.getInstance().build("/app/ecgrealtime")
                    .withParcelableArrayList("data", homeFragment.cachedDetectionList)
                    .navigation()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
