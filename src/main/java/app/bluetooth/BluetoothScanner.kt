/*
 * Runs a Bluetooth LE scan that looks for a device whose name contains "boot", and fetches
 * firmware upgrade info. startScan resets the found list, the filters and bootFound, then scans
 * unfiltered in low-latency mode. scanCallback accepts the first unseen device whose name passes
 * both name checks, hands it to deviceListener and stops the scan. Device names and failure codes
 * are posted to logData. fetchUpgradeInfo stores a successful response in upgradeInfo before
 * passing it on.
 */
package app.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

import androidx.lifecycle.MutableLiveData

import com.zaltavia.android.MyApp
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.FwUpgradeEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.utils.AppLog

import java.util.ArrayList

object BluetoothScanner {
    /**
     * Set once a device is accepted, so later results in the same scan are ignored; startScan
     * clears it.
     */
    var bootFound = false
    var deviceListener: DeviceFoundListener? = null
    /**
     * A delayed retry restarts the scan only if this is true when it fires; nothing in this object
     * sets it.
     */
    var scanRetryPending = false
    // 升级信息
    var upgradeInfo: FwUpgradeEntity? = null
    val scanCallback: ScanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            val device = result.device
            AppLog.debugWithTag("MyBluetoothManager", "device.name: " + device.name)
            // Only accepted devices are added, so a device that fails the name checks is checked
            // again on every result it produces.
            if (!foundDevices.contains(device)) {
                val name = device.name
                logData.value = name
                if (name != null && name.contains("boot") && MyBluetoothManager.getInstance().isSupportedName(name) && !bootFound) {
                    foundDevices.add(device)
                    AppLog.infoWithTag("MyBluetoothManager", "搜索到了boot设备")
                    deviceListener?.onDeviceFound(device)
                    bootFound = true
                    // Stops the scan with the same callback that started it, so this callback gets
                    // no further results.
                    MyBluetoothManager.getInstance().leScanner.stopScan(this)
                }
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            AppLog.infoWithTag("MyBluetoothManager", "onBatchScanResults()")
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            logData.value = "onScanFailed: $errorCode"
            // Only a registration failure is retried, 2000 ms later on the main handler; other
            // error codes are only logged.
            if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                MyApp.mainHandler.postDelayed({
                    if (scanRetryPending) {
                        startScan()
                    }
                }, 2000)
            }
            AppLog.warnWithTag("MyBluetoothManager", "搜索设备 onScanFailed() : $errorCode")
        }
    }
    /**
     * Holds the devices accepted in the current scan, and startScan clears it.
     */
    private val foundDevices: MutableList<BluetoothDevice> = ArrayList()

    /**
     * 搜索过滤器
     */
    var filters: MutableList<ScanFilter> = ArrayList()

    /**
     * 扫描方式
     */
    var scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

    /**
     * 当前状态
     */
    var logData = MutableLiveData<String>()

    val STATE_CHECK_UPDATE = 601
    val STATE_CHECK_UPDATE_RETRY = 602
    val STATE_FLASH_BOOT_MODE = 603


    val messages: Map<Int, String> = mapOf(
        STATE_CHECK_UPDATE to "正在检测是否有可更新的固件...",
        STATE_CHECK_UPDATE_RETRY to "正在检测是否有可更新的固件...",
        STATE_FLASH_BOOT_MODE to "正在开启刷机模式...",
    )

    fun fetchUpgradeInfo(callback: (FwUpgradeEntity?) -> Unit) {
        val resultCallback = object : ResultCallback<FwUpgradeEntity?> {
            override fun onSuccess(result: FwUpgradeEntity?) {
                result?.run {
                    // A null result or a nonzero code leaves upgradeInfo unchanged and never
                    // invokes callback.
                    if (code == 0) {
                        upgradeInfo = this
                        callback.invoke(this)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                callback.invoke(null)
            }
        }
        // If no ApiClient instance exists, no request is sent and callback is never invoked.
        ApiClient.getInstanceOrNull()?.run {
            getFwUpgrade(resultCallback)
        }
    }

    /**
     * 开始扫描
     */
    @SuppressLint("MissingPermission")
    fun startScan() {
        foundDevices.clear()
        // With the filter list empty, matching relies only on the name checks in onScanResult.
        filters.clear()
        bootFound = false
        AppLog.debugWithTag("MyBluetoothManager", "开始扫描")
        MyBluetoothManager.getInstance().leScanner.startScan(filters, scanSettings, scanCallback)
    }
}
