/*
 * Shows a dimmed dialog while the Bluetooth device is disconnected and drives a rescan from it. It
 * registers as a listener on MyBluetoothManager in onCreate and removes itself in onDestroy.
 * onWarning callbacks update the title, the button and the searching flag, and the confirm button
 * starts a filtered scan only while that flag is true. Depending on the status, the dialog closes
 * itself or, once a scan has found devices, opens MainActivity on tab 0.
 */
package com.zaltavia.android.views.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.OnEcgDataListener
import com.zaltavia.android.entity.ParseValue
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog

/**
 * 设备断开提示
 */
class BleDeviceDisconnectedDialogActivity : AppCompatActivity(), OnEcgDataListener {

    /**
     * Guards against starting a second scan: it is set false when a scan is requested or reported
     * running, and true again when onWarning reports status 0 or a scan that found nothing.
     */
    var searching: Boolean = true //true时可以开始搜索

    private fun setupWindow() {
        val window = window
        //设置背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //获取LayoutParams
        val layoutParams = window.attributes
        val dm = resources.displayMetrics
        //设置高度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        //设置请求的参数
        layoutParams.flags =
            layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        //设置窗口外其他部分灰色的程度，范围0~1，值越大越暗
        layoutParams.dimAmount = 0.6f
        //重新设置配置
        window.attributes = layoutParams
        //设置窗口flag，为了可以在对话框之外点击
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.activity_device_disconnected_dialog)
        // This registration is undone in onDestroy; otherwise the manager would keep calling into
        // a finished activity.
        MyBluetoothManager.getInstance().addListener(this)

        //两次点击间隔不超过500ms时忽略
        var lastClickTime = 0L
        findViewById<AppCompatTextView>(R.id.tv_ui_confirm).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                // A tap while a scan is already pending passes the 500 ms guard but does nothing.
                if (searching) {
                    MyBluetoothManager.getInstance().scanByFilter()
                    searching = false
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MyBluetoothManager.getInstance().removeListener(this)
    }

    override fun onBackPressed() {

    }

    override fun onWaveData(ekgs: MutableList<Int>?, parseValue: ParseValue?) {

    }

    /**
     * 设备连接/连接丢失/搜索不到设备
     */
    override fun onWarning(status: Int, msg: String?) {
        // Statuses other than 0, 2, 30 and 31 are ignored; status 2 closes the dialog with no
        // other UI change.
        when (status) {
            0 -> {
                findViewById<SmartTextView>(R.id.tv_ui_title).text =
                    resources.getString(R.string.device_disconnected_tip)
                findViewById<AppCompatTextView>(R.id.tv_ui_confirm).text = "搜索设备"
                searching = true
            }

            2 -> {
                finish()
            }

            30 -> {
                findViewById<AppCompatTextView>(R.id.tv_ui_confirm).text = "搜索中..."
                searching = false
            }

            31 -> {

                // foundDevices is read when status 31 arrives; with at least one device,
                // MainActivity is opened with the extra tab set to 0 and the dialog finishes.
                if (MyBluetoothManager.getInstance().foundDevices.isEmpty()) {
                    findViewById<SmartTextView>(R.id.tv_ui_title).text =
                        "未搜索到设备，请保持设备靠近手机，并保持电量充足"
                    findViewById<AppCompatTextView>(R.id.tv_ui_confirm).text = "搜索设备"
                    searching = true
                } else {
                    val intent = Intent(this@BleDeviceDisconnectedDialogActivity, MainActivity::class.java)
                    intent.putExtra("tab",0)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    override fun onTimeChanged(time: String) {

    }

    override fun onInfo(status: Int, msg: String?) {

    }
}
