/*
 * Debounced handler that calls selectMyTab on MainActivity only while MainActivity reports
 * Bluetooth not connected. If homeFragment reports measuring, it shows the unlock hint instead.
 */
package com.zaltavia.android.ui.fragment

import android.view.View
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/**
 * 跳转到我tab快速点击监听
 */
class SecondMainActionClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val anchorView: View,
    private val homeFragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element > intervalMillis) {
                lastClickTime.element = currentTime
                // The measuring check comes first, so the hint wins even when Bluetooth is
                // disconnected. The tab branch casts the host to MainActivity.
                if (homeFragment.isMeasuring()) {
                    homeFragment.showToast(homeFragment.unlockHint)
                } else if (MainActivity.isBluetoothNotConnected()) {
                    (homeFragment.getActivity() as MainActivity).selectMyTab()
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
