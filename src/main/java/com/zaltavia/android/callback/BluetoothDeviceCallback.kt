package com.zaltavia.android.callback

import com.zaltavia.android.entity.BtDeviceInfo

/**
 * 设备状态回调
 */
interface BluetoothDeviceCallback {
    /**
     * 连接上设备
     */
    fun onBindChanged(bluetoothDevice: BtDeviceInfo, bind: Boolean)

    /**
     * 断开设备
     */
    fun onDisconnected()

}
