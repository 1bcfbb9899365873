package com.zaltavia.android.ui

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseBleActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.LowBatteryAlert
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.DeviceNameMacEntity
import com.zaltavia.android.entity.ParseValue
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings

@Route(path = "/app/device_info")
class DeviceInfoActivity : BaseBleActivity() {
    val tag = "BindAccountTag"
    /**
     * Stored device MAC from settings. An empty string means none is saved, and no name lookup is
     * made.
     */
    var deviceId: String = ""
    var connectedMac: String = ""
    /**
     * True when the stored MAC equals the connected MAC. queryDeviceName then fills both name
     * labels with a single request.
     */
    private var sameDevice = false


    /**
     * Sets the connected-device label to the remark of the list entry whose mac equals
     * connectedMac. If several entries match, the last one wins. Errors are ignored and the label
     * keeps its text.
     */
    private fun queryConnectedDeviceName() {
        if (!TextUtils.isEmpty(connectedMac)) {
            // Throws NullPointerException when no ApiClient instance exists.
            val apiClient = ApiClient.getInstanceOrNull()!!
            apiClient.getDeviceName2(connectedMac, object : ResultCallback<DeviceNameMacEntity?> {
                override fun onSuccess(result: DeviceNameMacEntity?) {
                    if (result?.data?.list != null) {
                        for (i in result.data!!.list.indices) {
                            if (result.data!!.list[i].mac == connectedMac) {
                                findViewById<TextView>(R.id.tv_connect_device_name).setText(
                                    result.data!!.list[i].remark
                                )
                            }
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                }
            })
        }
    }

    /**
     * Same lookup for the stored device. When sameDevice is set, the connected-device label is
     * filled too.
     */
    private fun queryDeviceName() {
        if (!TextUtils.isEmpty(deviceId)) {
            val apiClient = ApiClient.getInstanceOrNull()!!
            apiClient.getDeviceName2(deviceId, object : ResultCallback<DeviceNameMacEntity?> {
                override fun onSuccess(result: DeviceNameMacEntity?) {
                    if (result?.data?.list != null) {
                        for (i in result.data!!.list.indices) {
                            if (result.data!!.list[i].mac == deviceId) {
                                findViewById<TextView>(R.id.tv_device_name).setText(result.data!!.list[i].remark)
                                if (sameDevice) {
                                    findViewById<TextView>(R.id.tv_connect_device_name).setText(
                                        result.data!!.list[i].remark
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                }
            })
        }
    }


    public override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_device_info
    }

    public override fun initView() {
        ARouter.getInstance().inject(this)
        deviceId = AppSettings.getInstance().getMacCode()
        findViewById<TextView>(R.id.tv_device_id).setText(deviceId)

        // A null MAC becomes empty, which skips the whole connected-device section.
        connectedMac = MyBluetoothManager.getInstance().deviceMac ?: ""
        if (!TextUtils.isEmpty(connectedMac)) {
            findViewById<TextView>(R.id.tv_connect_device_mac).setText(connectedMac)
            // For the same device, the separate connected-name request is skipped.
            if (deviceId == connectedMac) {
                sameDevice = true
            } else {
                queryConnectedDeviceName()
            }
            // The version shown below is read right away from receiveFwVersion, not after this
            // request answers.
            MyBluetoothManager.getInstance().sendFirmwareVersionRequest()
        }
        // Exactly two parts shows the text after '='. For example, "FW=1.2" shows "1.2". With no
        // '=' or more than one, the raw string is shown.
        val regex = MyBluetoothManager.getInstance().firmwareVersion.split("=").toTypedArray()
        if (regex.size == 2) {
            findViewById<TextView>(R.id.tv_fm_version).setText(regex[1])
        } else {
            findViewById<TextView>(R.id.tv_fm_version).setText(MyBluetoothManager.getInstance().firmwareVersion)
        }
        queryDeviceName()

        // 观察电量信息
        LowBatteryAlert.message.observe(this) { infoContent: String ->
            findViewById<TextView>(R.id.tv_device_battery).setText(infoContent)
        }
    }

    public override fun initData() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // Starts at 0, so the first tap always closes. Repeat taps within 500 ms are only logged.
        var tOneCurrentTime = 0L
        ivBack.setOnClickListener {
            // 获取当前系统时间（毫秒）
            val tTwoCurrentTime = System.currentTimeMillis()
            // 时间差大于500毫秒
            if (tTwoCurrentTime - tOneCurrentTime > 500) {
                tOneCurrentTime = tTwoCurrentTime
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    public override fun bindEvents() {}

    override fun onServiceReady() {
    }

    override fun onWaveData(ekgs: List<Int>?, parseValue: ParseValue?) {
    }

    override fun onWarning(status: Int, msg: String?) {
    }

    override fun onInfo(status: Int, msg: String?) {
    }
}
