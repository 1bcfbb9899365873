/*
 * BluetoothScanner calls this with the device it accepts.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice

interface DeviceFoundListener {
    fun onDeviceFound(device: BluetoothDevice)
}
