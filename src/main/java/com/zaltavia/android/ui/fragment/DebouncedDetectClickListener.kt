/*
 * Debounced click handler that starts a manual detection. An accepted click only shows the unlock
 * hint while homeFragment reports measuring. If a check is already running, or no non-empty
 * firmware version is known, it calls startMeasureCheck directly. Otherwise it asks
 * BluetoothScanner for upgrade info, and FwUpgradeCheckLambda turns that reply into a confirm
 * popup or the measure check.
 */
package com.zaltavia.android.ui.fragment

import android.text.TextUtils
import android.view.View
import app.bluetooth.BluetoothScanner
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/**
 * 发起手动检测快速点击监听
 */
class DebouncedDetectClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val anchorView: View,
    private val homeFragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
            // The test is strictly greater. With intervalMillis 500 and a last accepted click at
            // 1000, a click at 1400 is dropped and one at 1600 passes. Dropped clicks leave the
            // stored time unchanged.
            if (currentTime - lastClickTime.element > intervalMillis) {
                lastClickTime.element = currentTime
                if (homeFragment.isMeasuring()) {
                    homeFragment.showToast(homeFragment.unlockHint)
                    return
                }
                // A running check skips the upgrade query entirely.
                if (MyBluetoothManager.getInstance().isChecking) {
                    homeFragment.startMeasureCheck()
                } else {
                    // 有固件版本时先检查升级，否则直接开始检测
                    val firmwareVersion = MyBluetoothManager.getInstance().firmwareVersionLiveData.value
                    if (firmwareVersion != null) {
                        if (!TextUtils.isEmpty(firmwareVersion)) {
                            BluetoothScanner.fetchUpgradeInfo(FwUpgradeCheckLambda(homeFragment))
                        } else {
                            homeFragment.startMeasureCheck()
                        }
                    } else {
                        homeFragment.startMeasureCheck()
                    }
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
