/*
 * Debounced handler for the device switch control that walks a fixed order of checks. Missing
 * permissions lead to a Bluetooth enable request, and the measuring state leads to the unlock
 * hint. A disconnected link either asks to turn Bluetooth on or sends command 1 to MainActivity. A
 * connected link opens the scan result popup, unless a detection is already running, in which case
 * a toast refuses the switch.
 */
package com.zaltavia.android.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.view.View
import app.base.BaseActivity
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.PermissionManager
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

/**
 * 设备切换快速点击监听
 */
class DeviceSwitchClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val anchorView: View,
    private val homeFragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element > intervalMillis) {
                lastClickTime.element = currentTime
                // Permissions are checked first, so without them neither the measuring flag nor
                // the connection state is consulted.
                if (!PermissionManager.hasAllPermissions(homeFragment.requireContext())) {
                    homeFragment.requestBluetoothEnable()
                } else if (homeFragment.isMeasuring()) {
                    homeFragment.showToast(homeFragment.unlockHint)
                    return;
                } else {
                    // getBluetoothState() is compared with a BluetoothProfile connection constant
                    // and then with a BluetoothAdapter power constant. Any value that is neither
                    // STATE_CONNECTED nor STATE_OFF falls through to command 1.
                    if (MyBluetoothManager.getInstance().getBluetoothState() != BluetoothProfile.STATE_CONNECTED) {
                        if (MyBluetoothManager.getInstance().getBluetoothState() == BluetoothAdapter.STATE_OFF) { // 蓝牙未打开，请求开启
                            MyBluetoothManager.getInstance().requestEnableBluetooth(homeFragment.getActivity())
                        } else {
                            homeFragment.sendMainActivityCommand(1)
                        }
                    } else {
                        // 已经开始检测时不允许切换设备
                        if (MyBluetoothManager.getInstance().isChecking) {
                            // The toast path casts the host activity to BaseActivity, so it must
                            // be one.
                            if (homeFragment.getActivity() != null) {
                                (homeFragment.getActivity() as BaseActivity).showToast("已经开始检测，不能切换设备")
                            }
                        } else {
                            homeFragment.showScanResultPopup(true)
                        }
                    }
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
