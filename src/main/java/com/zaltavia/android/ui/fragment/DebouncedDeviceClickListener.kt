/*
 * Debounced click handler that loads contact groups, but only when MainActivity reports Bluetooth
 * not connected. While homeFragment reports measuring it shows the unlock hint instead; in any
 * other state the click does nothing.
 */
package com.zaltavia.android.ui.fragment

import android.view.View
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/**
 * 防抖点击监听，加载联系人分组
 */
class DebouncedDeviceClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val anchorView: View,
    private val homeFragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element > intervalMillis) {
                // The time is stored before the state checks, so even a click that ends in a hint
                // or no action starts a new debounce window.
                lastClickTime.element = currentTime
                if (homeFragment.isMeasuring()) {
                    homeFragment.showToast(homeFragment.unlockHint)
                } else if (MainActivity.isBluetoothNotConnected()) {
                    homeFragment.loadContactGroups()
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
