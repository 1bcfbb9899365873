/*
 * Holds a battery level and two independent mechanisms: a warning dialog that is shown at most
 * once at a time, and a once-per-second watchdog that calls a failure callback when the timestamp
 * has not been refreshed for over six seconds. Setting batteryLevel to 10 or below forwards state
 * 35 to MyBluetoothManager. The watchdog needs waiting to be true before scheduleCheck is called,
 * and it keeps running until waiting turns false. resetTimestamp is what holds it back from
 * firing.
 */
package com.zaltavia.android.bluetooth

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.hjq.base.BaseDialog
import com.zaltavia.android.utils.AppLog
import dialog.MessageDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class LowBatteryAlert {
    companion object {
        var message = MutableLiveData<String>("")
    }

    var lastCheckTime: Long = 0
    var waiting = false
    var alertShown = false

    var batteryLevel = 0
        set(value) {
            field = value
            // This fires on every assignment of 10 or less, including repeats of the same value,
            // not only when the level first crosses the threshold.
            if (value <= 10) MyBluetoothManager.getInstance()
                .notifyBluetoothState(35, MyBluetoothManager.getInstance().errorMessages[35])
        }

    fun resetTimestamp() {
        lastCheckTime = System.currentTimeMillis()
    }

    fun showAlert(
        activity: Activity,
        msg: String
    ) {
        // While alertShown is true further calls do nothing; only the lambda passed to addOnDismissListener clears
        // it.
        if (alertShown) return

        MessageDialog.Builder(activity)
            .setMessage(msg)
            .setConfirm("我知道了")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addOnDismissListener { dialog ->
                alertShown = false
            }
            .setListener(DismissListener())
            .show()
        // The flag is set after show(), and only the dismiss lambda above clears it again.
        alertShown = true
    }

    fun scheduleCheck(fail: () -> Unit) {
        // 仅在 waiting 已为 true 时才开始检测
        if (!waiting) return

        waiting = true
        Observable
            .interval(1, TimeUnit.SECONDS)
            .takeWhile { waiting }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ticker ->
                AppLog.debugWithTag("BatteryMonitor", "监测电量变化中")
                // On the first tick with no timestamp, the current time is stored and nothing
                // fires. Example: after a reset at t=0, the ticks at 7 s and 8 s each call fail(),
                // and fail() keeps being called every second until resetTimestamp or waiting stops
                // it.
                if (lastCheckTime != 0L) {
                    // 超过 6 秒未重置时间戳
                    if ((System.currentTimeMillis() - lastCheckTime) > 6 * 1000) {
                        fail()
                    }
                } else lastCheckTime = System.currentTimeMillis()
            }
    }

    interface AlertCallback {
        fun perform()
    }

    class DismissListener : MessageDialog.OnListener {
        override fun onConfirm(dialog: BaseDialog?) {
            // 确认后无需处理
        }
    }

}
