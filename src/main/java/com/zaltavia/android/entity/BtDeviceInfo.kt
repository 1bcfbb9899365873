/*
 * Pairs an Android BluetoothDevice with a nickname and an isReg flag; data-class equality compares
 * all three.
 */
package com.zaltavia.android.entity

import android.bluetooth.BluetoothDevice

data class BtDeviceInfo(
        val device: BluetoothDevice,
        val nickname: String,
        val isReg: Boolean,
) {

}
