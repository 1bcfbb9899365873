/*
 * Settings screen reached through the "/app/setting" route. It shows the app version and wires
 * each row to an action: going back, opening the device-info or firmware-upgrade screens, logging
 * out, picking a waveform, and a toggle switch. Every click listener goes through a local
 * extension that drops repeat taps within 500 ms. Logging out closes the activity stored in
 * AppSettings, clears user data, resets and disconnects Bluetooth, then opens LoginActivity.
 * Choosing a waveform sends the chosen text to ApiClient and, on success, pushes it as an integer
 * into WaveformManager's LiveData.
 */
package com.zaltavia.android.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.WaveformManager
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.SetCurrentWaveformEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.views.SwitchButton
import com.lxj.xpopup.XPopup
import kotlin.jvm.internal.Ref

@Route(path = "/app/setting")
class SettingActivity : BaseActivity() {
    private val tag: String = "SettingTag"    //SettingTag

    override fun onBeforeSetup() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        ARouter.getInstance().inject(this);
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.text = "版本号：" + AppUtils.getVersionName(this)
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListenerWithNoFastClick(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        findViewById<LinearLayout>(R.id.ll_device_info).setOnClickListenerWithNoFastClick(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                ARouter.getInstance().build("/app/device_info").navigation(this@SettingActivity)
            }
        })
        findViewById<TextView>(R.id.tv_log_out).setOnClickListenerWithNoFastClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The activity held by AppSettings is finished only if one is stored; when it is
                // null, logout still goes on.
                val activity = AppSettings.getInstance().getActivity()
                if (activity != null) {
                    activity.finish()
                }
                // User data is cleared first, then the Bluetooth device info is reset, and only
                // then is the device disconnected using this activity as context.
                AppSettings.getInstance().clearUserData()
                MyBluetoothManager.getInstance().resetDeviceInfo()
                MyBluetoothManager.getInstance().disconnect(this@SettingActivity)
                val intent = Intent(this@SettingActivity, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_set_wave).setOnClickListenerWithNoFastClick(View.OnClickListener { v ->
            var waveform = AppSettings.getInstance().getWaveform()
            // With no waveform list in AppSettings, the click does nothing and no popup opens.
            if (waveform == null) {
                return@OnClickListener
            }
            XPopup.Builder(this)
                .asCenterList(resources.getString(R.string.str_select_wave), waveform) { position, text ->
                    val apiClient = ApiClient.getInstance()
                    // If ApiClient.getInstance returns null, the selection is silently dropped.
                    if (apiClient != null) {
                        apiClient.setWaveform(
                            text,
                            object : ResultCallback<SetCurrentWaveformEntity?> {
                                override fun onSuccess(setCurrentWaveformEntity: SetCurrentWaveformEntity?) {
                                    // The LiveData is set on every success, before and apart from
                                    // the message check, so observers see the new waveform even
                                    // when no tip is shown; item text that is not a decimal
                                    // integer makes parseInt throw here.
                                    WaveformManager.waveformLiveData.setValue(
                                        Integer.parseInt(text)
                                    )
                                    // The success tip needs both the response and its data to be
                                    // non-null.
                                    if (setCurrentWaveformEntity != null && setCurrentWaveformEntity.data != null) {
                                        val message = setCurrentWaveformEntity.data!!.msg
                                        if (message != null) {
                                            // The ECG waveform value is saved only when the response
                                            // carries a message. It uses the same number as the
                                            // waveform update.
                                            AppSettings.getInstance().setEcgWaveform(text.toInt())
                                            showSuccessTip(message)
                                        }
                                    }
                                }

                                // Failures are ignored: no tip is shown and neither the LiveData
                                // nor the saved ECG waveform changes.
                                override fun onError(errorCode: Int, errorMessage: String?) {
                                }
                            })
                    }
                }.show()
        })
        // The switch starts checked on each launch; the listener is attached afterwards, so this
        // initial state is never logged.
        findViewById<SwitchButton>(R.id.switch_button).setChecked(true)
        findViewById<SwitchButton>(R.id.switch_button).setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, check: Boolean) {
                logCheckedChange(view, check)
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_dfu_upgrade).setOnClickListenerWithNoFastClick(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                ARouter.getInstance().build("/app/dfuupgrade").navigation(this@SettingActivity)
            }
        })
    }

    override fun bindEvents() {
    }

    /**
     * Returns the fixed value "SettingTag".
     */
    fun getTag(): String {
        return tag
    }

    // Ignores a click that follows the previous accepted one within 500 ms
    private fun View.setOnClickListenerWithNoFastClick(listener: View.OnClickListener) {
        // Each view gets its own holder starting at 0, so its first tap always passes. Only
        // accepted taps update it: with taps at 1000, 1400 and 1600 ms, the second is ignored (400
        // ≤ 500) and the third passes (600 > 500 since 1000).
        val lastClickTime = Ref.LongRef()
        setOnClickListener { v ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime.element > 500L) {
                lastClickTime.element = currentTimeMillis
                listener.onClick(v)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    /**
     * Only writes the new state to the log under the tag "MyBPBluetoothManager"; toggling the
     * switch has no other effect.
     */
    private fun logCheckedChange(view: SwitchButton?, check: Boolean) {
        if (check == true) {
            AppLog.debugWithTag("MyBPBluetoothManager", "checked = true")
        } else {
            AppLog.debugWithTag("MyBPBluetoothManager", "checked = false")
        }
    }
}
