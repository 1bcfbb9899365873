/*
 * Shows a bottom sheet listing scanned Bluetooth devices with one selected row, and reports the
 * user's choice through BluetoothDeviceCallback. onCreate preselects the device matching the bound
 * MAC, then overrides that with the currently connected device if there is one. Selecting a row in
 * BtDeviceAdapter updates selectedPosition, redraws the list and toggles the bind button. The
 * connect and bind buttons pass the selected device to onBindChanged with false or true, and the
 * refresh controls call onDisconnected unless hideRefresh hides them.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.BtDeviceAdapter
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.BluetoothDeviceCallback
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.entity.BtDeviceInfo
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener

class ScanResultPopupView(
    context: Context,
    private var hideRefresh: Boolean,
    private var devices: List<BtDeviceInfo>,
    private var callback: BluetoothDeviceCallback,
) : BottomPopupView(context) {
    /**
     * Shared by the adapter callback, the buttons and updateBindVisibility; stays 0 when neither
     * the bound nor the connected device is in the list.
     */
    private var selectedPosition = 0
    /**
     * Read once at construction, so the bind button's visibility reflects the MAC stored when the
     * popup was built.
     */
    private var bindedMac = AppSettings.getInstance().getMacCode()
    private var deviceAdapter: BtDeviceAdapter? = null
    override fun getImplLayoutId(): Int {
        return R.layout.popup_scan_result
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.debugWithTag("ScanResultTag", "bindedDeviceMac： $bindedMac")
        for (index in devices.indices) {
            val scanBean = devices[index]
            AppLog.debugWithTag(
                "ScanResultTag",
                "初始化设备信息： " + index + " : " + scanBean.device.address
            )
            // The loop does not break, so if several entries share the bound address the last one
            // is selected; an empty stored MAC matches nothing.
            if (!TextUtils.isEmpty(bindedMac) && bindedMac == scanBean.device.address) {
                selectedPosition = index
            }
        }
        // Runs after the bound-MAC pass, so a connected device in the list wins over the bound
        // one.
        if (MyBluetoothManager.getInstance().bluetoothState
            == BluetoothProfile.STATE_CONNECTED
        ) {
            val connectedDevice: BluetoothDevice? =
                MyBluetoothManager.getInstance().connectedDevice

            if (null != connectedDevice) {
                for (index in devices.indices) {
                    val scanBean = devices[index]
                    AppLog.debugWithTag(
                        "ScanResultTag",
                        "初始化设备信息： " + index + " : " + scanBean.device.address
                    )
                    if (connectedDevice.address == scanBean.device.address) {
                        selectedPosition = index
                    }
                }
            }
        }


        // Indexes devices[selectedPosition], so devices must be non-empty when the popup is
        // created.
        updateBindVisibility()
        // The adapter gets the initial selection; the callback below keeps its selectedIndex and
        // this view's selectedPosition equal.
        deviceAdapter = BtDeviceAdapter(
            getContext(),
            selectedPosition,
            R.layout.item_scan_result,
            devices,
            object : PositionCallback {
                override fun onPositionSelected(position: Int) {
                    // deviceAdapter is assigned only after the constructor returns, so the check
                    // covers a callback arriving before that.
                    if (deviceAdapter != null) {
                        deviceAdapter!!.selectedIndex = position
                    }
                    selectedPosition = position
                    refreshList()
                    updateBindVisibility()

                }
            })
        findViewById<RecyclerView>(R.id.rv_devices).layoutManager =
            LinearLayoutManager(
                getContext()
            )
        findViewById<RecyclerView>(R.id.rv_devices).adapter = deviceAdapter
        // Each button ignores clicks within 500 ms of its last accepted one
        val startConnectView = findViewById<TextView>(R.id.tv_start_connect)
        val startConnectClickTime = ClickTimeRefFactory.createLongRef(startConnectView, "tv_start_connect")
        startConnectView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - startConnectClickTime.element > 500L) {
                startConnectClickTime.element = currentTimeMillis
                // Skips the call when the list is empty, where selectedPosition 0 is not a valid
                // index.
                if (selectedPosition < devices.size
                ) {
                    AppLog.debugWithTag(
                        "ScanResultTag",
                        "连接设备 : " + devices[selectedPosition].device.address
                    )
                    // false asks the callback to connect without binding.
                    callback.onBindChanged(devices[selectedPosition], false)
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        val bindConnectView = findViewById<TextView>(R.id.tv_bind_connect)
        val bindConnectClickTime = ClickTimeRefFactory.createLongRef(bindConnectView, "tv_bind_connect")
        bindConnectView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bindConnectClickTime.element > 500L) {
                bindConnectClickTime.element = currentTimeMillis
                if (selectedPosition < devices.size
                ) {
                    AppLog.debugWithTag(
                        "ScanResultTag",
                        "绑定并连接设备 : " + devices[selectedPosition].device.address
                    )
                    // true asks the callback to bind the device as well as connect.
                    callback.onBindChanged(devices[selectedPosition], true)
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        // Both the text and the icon are hidden together; when shown, both call onDisconnected.
        if (hideRefresh) {
            findViewById<TextView>(R.id.tv_refresh).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_refresh_scan).visibility =
                View.GONE
        } else {
            val refreshView = findViewById<TextView>(R.id.tv_refresh)
            val refreshClickTime = ClickTimeRefFactory.createLongRef(refreshView, "tv_refresh")
            refreshView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - refreshClickTime.element > 500L) {
                    refreshClickTime.element = currentTimeMillis
                    callback.onDisconnected()
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
            val refreshScanView = findViewById<ImageView>(R.id.iv_refresh_scan)
            val refreshScanClickTime = ClickTimeRefFactory.createLongRef(refreshScanView, "iv_refresh_scan")
            refreshScanView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - refreshScanClickTime.element > 500L) {
                    refreshScanClickTime.element = currentTimeMillis
                    callback.onDisconnected()
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        }
    }

    /**
     * Example: stored MAC "AA" and selected address "AA" hide the bind button; no stored MAC or a
     * different address shows it.
     */
    private fun updateBindVisibility() {
        if (TextUtils.isEmpty(bindedMac) || bindedMac != devices[selectedPosition].device.address) {
            findViewById<TextView>(R.id.tv_bind_connect).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_bind_connect).visibility = View.GONE
        }
    }

    private fun showBindConfirm() {
        XPopup.Builder(context)
            .asConfirm(
                "提示",
                "您确定要绑定该设备吗，绑定以后再次打开应用会自动连接该设备。",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        callback.onBindChanged(devices[selectedPosition], true)
                    }
                }).show()
    }

    fun onPopupDismissed() {
    }

    /**
     * notifyDataSetChanged redraws every row, so both the old and the new selection update.
     */
    fun refreshList() {
        if (deviceAdapter != null) {
            deviceAdapter!!.notifyDataSetChanged()
        }
    }

}
