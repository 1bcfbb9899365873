/*
 * Routes warning text to the top banner of the foreground BaseActivity along two paths sharing the
 * isDialogShowing flag. Strings set on messages go to showWarning, which drops them while a banner
 * is up. Warnings from BleManager.warningData are queued and shown one at a time, each dismissal
 * releasing the next after a 2 s delay. The LiveData calls here, observeForever and setValue, must
 * run on the main thread.
 */
package app.base

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.zaltavia.android.MyApp
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.BleManager
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.DismissCallback
import com.zaltavia.android.entity.UploadCheckDataEntity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils
import java.util.concurrent.ConcurrentLinkedQueue

object WarningManager {

    val messages = MutableLiveData<String>()
    private val pendingWarnings = ConcurrentLinkedQueue<String>()
    private var isDialogShowing = false
    private var initialized = false

    fun startMessageObserver() {
        // The guard registers the forever observer only once; it is never removed.
        if (initialized) return
        initialized = true
        messages.observeForever { msg ->
            showWarning(msg)
        }
    }

    fun observeWarnings() {
        // The setting is read at call time; a later change neither adds nor removes the observer.
        if (AppSettings.getInstance().getWarningRecord() == 1) {
            BleManager.warningData.observeForever {
                onWarningReceived(it)
            }
        }
    }



    private fun onWarningReceived(warning: UploadCheckDataEntity.Warning?) {
        if (warning != null) {
            AppLog.debugWithTag("WarningManager","接收到警告信息：${AppUtils.toJson(warning)}")
            // Up to three entries per warning, queued in this order. While a check runs, only the
            // first starts a banner, since showNextPendingWarning sets isDialogShowing before the
            // next test. E.g. with fall-down and heat-stroke text both set, the fall-down banner
            // shows and heat-stroke waits about 4.5 s (2.5 s banner plus 2 s delay).
            if (warning.fall_down_warning.isNotEmpty()){
                pendingWarnings.add(warning.fall_down_warning)
                if (!isDialogShowing) {
                    showNextPendingWarning()
                }
            }
            if (warning.pain_risk_warning.isNotEmpty()){
                pendingWarnings.add(warning.pain_risk_warning)
                if (!isDialogShowing) {
                    showNextPendingWarning()
                }
            }
            if (warning.heat_stroke_risk_warning.isNotEmpty()){
                pendingWarnings.add(warning.heat_stroke_risk_warning)
                if (!isDialogShowing) {
                    showNextPendingWarning()
                }
            }
        }
    }
    private fun showNextPendingWarning() {
        if (pendingWarnings.isNotEmpty()) {
            // While no check is running, every queued warning is discarded rather than held.
            if (!MyBluetoothManager.getInstance().isChecking) {
                pendingWarnings.clear()
                return
            }
            val next = pendingWarnings.poll()
            isDialogShowing = true
            showWarningDialog(next, ResumeWarningListener())
        }
    }

    fun postExceptionMessage(msg: String) {
        // setValue delivers synchronously to the observer, so showWarning runs inside this call.
        messages.setValue("${msg}异常")
    }

    fun showWarning(msg: String) {
        if (!TextUtils.isEmpty(msg) && !isDialogShowing) {
            isDialogShowing = true
            showWarningDialog(msg, ResetDialogListener())
        }
    }

    fun showWarningDialog(msg: String, onWarnDialogListener: DismissCallback) {
        // A disabled alarm or a non-BaseActivity on top still calls onDismiss, so the flag is
        // released after the listener's 2 s delay and queued warnings keep draining.
        if ("1" != AppSettings.getInstance().getTopAlarm()) {
            onWarnDialogListener.onDismiss()
            return
        }

        val context = MyApp.getTopActivity()
        if (context !is BaseActivity) {
            onWarnDialogListener.onDismiss()
            return
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_top_warning, null)
        contentView.findViewById<TextView>(R.id.tv_des).text = msg
        context.showTopMessage(contentView, onWarnDialogListener)
    }
    // 内部类实现监听器
    class ResetDialogListener : DismissCallback {

        override fun onDismiss() {
            // The 2 s pause after the 2.5 s banner means a plain message can show at most once
            // every 4.5 s; messages arriving in between are dropped.
            MyApp.mainHandler.postDelayed({
                resetDialogFlag()
            }, 2000)
        }

        private fun resetDialogFlag() {
            isDialogShowing = false
        }
    }

    class ResumeWarningListener : DismissCallback {
        override fun onDismiss() {
            MyApp.mainHandler.postDelayed({
                resumeNextWarning()
            }, 2000)
        }

        /**
         * Clears the flag first so showNextPendingWarning can set it again for the next item; an
         * empty queue leaves it false.
         */
        private fun resumeNextWarning() {
            isDialogShowing = false
            showNextPendingWarning()
        }
    }


}
