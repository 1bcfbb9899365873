/*
 * Runs repeated blood-pressure measurements on the main thread for as long as the shared Bluetooth
 * manager reports checking. observeChecking subscribes to the checking LiveData once. A true value
 * starts a measurement at once, and false cancels the pending one. Each startMeasure2 call sends a
 * set-pressure frame through the listener's connector and queues the next call with a delayed
 * handler message.
 */
package com.zaltavia.android.bluetooth.lepu.bloodpressure

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.utils.AppLog

object BpMeasureManager {

    private const val MSG_MEASURE = 50
    /**
     * The default 60*60*2 is 7200 seconds, which becomes a 7,200,000 ms delay in scheduleMeasure.
     */
    var intervalSeconds = 60 * 60 * 2

    var measuring = false

    var listener: BpBluetoothManager2? = null

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == MSG_MEASURE) {
                startMeasure2()
            }
        }
    }

    private fun onCheckingChanged(checking: Boolean) {
        AppLog.infoWithTag("MyBPBluetoothManager", "BpMeasureController checking changed -> $checking")
        if (checking) {
            startMeasure2()
        } else {
            handler.removeMessages(MSG_MEASURE)
        }
    }

    fun scheduleMeasure() {
        // Clearing first leaves at most one pending measurement, so repeated calls restart the
        // countdown instead of stacking timers.
        handler.removeMessages(MSG_MEASURE)
        handler.sendEmptyMessageDelayed(MSG_MEASURE, intervalSeconds * 1000L)
    }

    private var observedChecking: Any? = null

    fun observeChecking() {
        val checkingLiveData = MyBluetoothManager.getInstance().checkingLiveData
        // The identity check stops repeated calls from adding a second forever-observer, which
        // would start each measurement twice.
        if (observedChecking === checkingLiveData) return
        observedChecking = checkingLiveData
        checkingLiveData.observeForever { checking ->
            onCheckingChanged(checking)
        }
    }

    fun startMeasure2() {
        // A timer that fires after checking has stopped sends nothing and does not reschedule.
        if (!MyBluetoothManager.getInstance().isChecking()) {
            return
        }
        AppLog.infoWithTag("MyBPBluetoothManager", "BpMeasureController -> startMeasure()")
        listener?.connector?.sendCmd(BpCommands.buildSetPressureFrame(0))
        // Because the next run is queued here, each measurement arms the one after it.
        scheduleMeasure()
        measuring = true
    }

    /**
     * Hands the cuff's notification bytes to the frame decoder.
     */
    fun physicalBloodPressure(bytes: ByteArray?) {
        BpBluetoothManager3.parseBytes(bytes)
    }
}
