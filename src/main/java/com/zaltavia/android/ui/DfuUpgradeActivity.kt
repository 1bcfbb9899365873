/*
 * Runs a firmware-upgrade screen: it downloads an upgrade package into an `upgrade` folder under
 * the external cache, switches the connected device into boot mode, scans for it again, then
 * flashes the package over Bluetooth with the Nordic DFU library. A click on the upgrade button
 * starts `FileDownloader`, which reports progress as strings in `upgradeStatus`. The observer
 * turns those strings into view states, and on "101" it sends the DFU command and schedules a
 * rescan. Rescans, whether after the command or after a disconnect warning, go through
 * `startSearch`, which is guarded by `searching`. When `BluetoothScanner` reports a device,
 * `startUpgrade` passes the first file in the folder to `DfuServiceInitiator`. `progressListener`
 * is registered only between `onResume` and `onPause`; it shows DFU events in the same status
 * views, and completion ends with a confirmation dialog that closes the screen.
 */
package com.zaltavia.android.ui

import android.animation.ObjectAnimator
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.base.BaseBleActivity
import app.bluetooth.BluetoothScanner
import app.bluetooth.DeviceFoundListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.zaltavia.android.MyApp
import com.zaltavia.android.R
import com.zaltavia.android.TextFormat
import com.zaltavia.android.bluetooth.IdleMonitor
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.entity.FwUpgradeEntity
import com.zaltavia.android.entity.ParseValue
import com.zaltavia.android.service.DfuService
import com.zaltavia.android.utils.FileDownloader
import com.zaltavia.android.utils.AppLog.debugWithTag as logDebug
import com.zaltavia.android.utils.AppLog.infoWithTag as logInfo
import com.zaltavia.android.views.popup.DFUChargeTipPopupView
import com.lxj.xpopup.XPopup
import java.io.File
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

@Route(path = "/app/dfuupgrade")
class DfuUpgradeActivity : BaseBleActivity() {
    
    companion object {
        const val TAG = "MyBluetoothManager"
    }
    

    /**
     * Set to true when the upgrade info has status 1, and set back to false in `exitAfterUpgrade`.
     */
    var forceUpgrade=false


    /**
     * Makes sure only one scan starts even though two delayed rescans can fire: one 10 s after the
     * DFU command, one 5 s after a disconnect warning. It is reset to false only when the download
     * reaches "101".
     */
    var searching = false

    /**
     * Download state shared with `FileDownloader`, which writes into it. "-2" means not started,
     * "-1" means failed, "101" means finished, and any other value is read as a percentage.
     */
    val upgradeStatus = MutableLiveData<String>("-2")


    /**
     * Default tip text. `showUpgradeInfo` replaces it with the first upgrade message, and it is
     * also the text handed to the charge popup when that popup is first created.
     */
    var upgradeTip = "建议在Wi-Fi环境下更新，更新过程中请保持设备为充电状态"

    /**
     * Created once on first use and reused after that, so it keeps whatever tip text existed at
     * that moment.
     */
    private var chargeTipPopup: DFUChargeTipPopupView? = null
    private var tipAnimator: ObjectAnimator? = null



    override fun getLayoutId(): Int {

        return R.layout.activity_dfu_upgrade
    }

    override fun onBeforeSetup() {

    }

    override fun initView() {
        // Raised for as long as this screen exists; `onDestroy` lowers it.
        BluetoothScanner.scanRetryPending = true
        ARouter.getInstance().inject(this)
        val dir = File("${externalCacheDir?.absolutePath}${File.separator}upgrade")
        if(!dir.exists()){
            dir.mkdirs()
        }
        // The folder must start out empty because `startUpgrade` flashes whichever file it finds
        // first here, and a package left over from an earlier run could be picked instead of the
        // new one.
        deleteContents(dir)

        findViewById<LinearLayout>(R.id.ll_cancel).clickNoRepeat {
            // 退出当前页面
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_dfu_upgrade).clickNoRepeat {
            logDebug(TAG, "点击了升级按钮")
            // The download starts only when the value is exactly false. Both true and a value not
            // yet set (null) lead to the charge tip instead.
            if(false == IdleMonitor.idleLive.value){
                // 更新进度状态为未开始下载
                upgradeStatus.value = "-2"
                // 开始下载
                val upgradeinfo = BluetoothScanner.upgradeInfo;

                // If the upgrade info or its URL is null, nothing starts and nothing is shown.
                upgradeinfo?.data?.sdk_url?.let {
                    FileDownloader(it,"${externalCacheDir?.absolutePath}${File.separator}upgrade", upgradeStatus ).download()
                }
            }
            else{
                showChargeTip()
            }
        }
        // 观察下载进度 upgradeStatus
        upgradeStatus.observe(this) { /* 更新UI中的进度条和进度文本 */
            when(it){
                "-2" -> {
                    // 未开始状态
                    findViewById<TextView>(R.id.tv_progress).text = ""
                    findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=true
                    findViewById<TextView>(R.id.tv_upgrade_status).text = ""
                }
                "101" -> {
                    // 下载完成
                    findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=false

                    findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).visibility = android.view.View.GONE
                    findViewById<TextView>(R.id.tv_progress).text = ""
                    val status = findViewById<TextView>(R.id.tv_upgrade_status)
                    status.text = "下载完成，正在升级中..."
                    // 发送升级命令
                    MyBluetoothManager.getInstance().pendingRestart = true
                    MyBluetoothManager.getInstance().sendDfuCommand()
                    status.text = BluetoothScanner.messages.get(BluetoothScanner.STATE_FLASH_BOOT_MODE)
                    // Clears the guard so the rescan 10 s later can actually scan. A device found
                    // by that scan reaches `startUpgrade` through `deviceListener`.
                    searching = false
                    MyApp.mainHandler.postDelayed({ searchAgain() }, 10000)


                }
                "-1" -> {
                    // 下载失败
                    findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=true

                    findViewById<TextView>(R.id.tv_progress).text = ""
                    findViewById<TextView>(R.id.tv_upgrade_status).text = "升级失败，请稍后重试..."
                }
                else -> {
                    // 下载中
                    // 显示进度条只需设置为可见，并更新进度文本
                    findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=false
                    findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).visibility = android.view.View.VISIBLE
                    // A non-numeric value falls back to 100. For example, "abc" fills the bar
                    // while the text shows "abc%".
                    findViewById<ProgressBar>(R.id.pb_upgrade).progress = it.toIntOrNull() ?: 100
                    findViewById<TextView>(R.id.tv_upgrade_status).text = "下载进度"
                    findViewById<TextView>(R.id.tv_progress).text = "${it}%"
                }
            }

        }
        findViewById<TextView>(R.id.tv_upgrade_tip).text = upgradeTip

        val instance = BluetoothScanner
        // 从设置进入时尚未获取升级信息：先获取，再显示
        instance.upgradeInfo?.let { showUpgradeInfo(it) } ?: instance.fetchUpgradeInfo { it?.let { showUpgradeInfo(it) } }
        instance.deviceListener = object : DeviceFoundListener {

            // Every device reported by the scanner starts a DFU run to its address; nothing here
            // filters which device it is.
            override fun onDeviceFound(device: BluetoothDevice) {
                startUpgrade( device.address)
            }
        }
        instance.logData.observe(this) { message ->
            addLogLine(message ?: "")
        }
        IdleMonitor.idleLive.observe(this) {
        }
        startTipAnimation()
    }
    /**
     * Fills the version label and appends one row per upgrade message to `ll_tips`, each indented
     * with four spaces. The rows are appended, so the method expects to be called once per screen.
     * The first message also replaces `upgradeTip`.
     */
    private fun showUpgradeInfo(it: FwUpgradeEntity) {
            // 显示最新版本号
            it.data?.let { datas ->
                findViewById<TextView>(R.id.tv_version).text = TextFormat.format(datas.new_version)
                if(1 == datas.status){
                    forceUpgrade = true
                    findViewById<TextView>(R.id.tv_force_upgrade).visibility = android.view.View.VISIBLE
                }
                for (datas in datas.upgrade_mes) {
                    val itemView = layoutInflater.inflate(R.layout.item_upgrade_text, null)
                    // 使用这个itemView
                    itemView.findViewById<TextView>(R.id.tv_content).text = "    " + datas
                    findViewById<LinearLayout>(R.id.ll_tips).addView(itemView)
                }
                if(datas.upgrade_mes.size > 0){
                    upgradeTip = datas.upgrade_mes.get(0)
                    findViewById<TextView>(R.id.tv_upgrade_tip).text = datas.upgrade_mes.get(0)
                }



            }
    }
    /**
     * The popup is shown only when it is not already visible, so repeated taps while it is open do
     * nothing.
     */
    private fun showChargeTip() {
        // 防止重复弹出
        if (chargeTipPopup?.isShow == true) return

        // 首次使用时创建弹窗
        if (chargeTipPopup == null) {
            chargeTipPopup = DFUChargeTipPopupView(this,upgradeTip)
        }

        // 未显示时弹出
        chargeTipPopup?.takeIf { !it.isShow }?.let { popup ->
            XPopup.Builder(this)
                .asCustom(popup)             // ← 复用同一个实例
                .show()
        }
    }
    private fun startTipAnimation() {
        val tv = findViewById<TextView>(R.id.tv_upgrade_tip)
        // Alpha goes 1 → 0.3 → 1 over 1200 ms and then plays in reverse without end, giving a
        // steady pulse. `onDestroy` cancels it.
        tipAnimator = ObjectAnimator.ofFloat(tv, "alpha", 1f, 0.3f, 1f).apply {
            duration = 1200       // 一次完整闪动时长
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }.also { it.start() }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).clickNoRepeat {
            finish()
        }
    }

    override fun bindEvents() {
        findViewById<TextView>(R.id.tv_upgrade_status).text = "设备可升级"
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.upgrade_red) //修改颜色
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()

    }

    override fun onServiceReady() {
    }

    // 500ms 内的重复点击会被忽略
    private inline fun <T : View> T.clickNoRepeat(interval: Long = 500L, crossinline action: (T) -> Unit) {
        // Each view gets its own `lastClickTime` captured by its listener. Because it starts at 0,
        // the first click always passes. For example, clicks at 1000, 1300 and 1600 ms: 1000 runs,
        // 1300 is only 300 ms later and is dropped, and 1600 is 600 ms after the last accepted
        // click and runs.
        var lastClickTime = 0L
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > interval) {
                lastClickTime = currentTimeMillis
                action(this)
            } else {
                logDebug("onClick", "点击过快，取消触发")
            }
        }
    }

    /**
     * Flashes the first regular file in the upgrade folder as a zip, with the notification enabled
     * and the service not in the foreground. Progress comes back through `progressListener` only
     * while it is registered.
     */
    private fun startUpgrade(macAddr: String) {
        logDebug(TAG, "开始升级：$macAddr")

        // 升级包所在文件夹

        val directory = File("${externalCacheDir?.absolutePath}${File.separator}upgrade")

        // 查找文件夹内第一个文件的路径

        val firstFilePath = findFirstFilePath(directory)

        if (firstFilePath != null) {

            logDebug(TAG, "第一个文件的路径: $firstFilePath")

            DfuServiceInitiator(macAddr)
                .setDisableNotification(false)
                .setForeground(false)
                .setZip(firstFilePath)
                .start(baseContext, DfuService::class.java)


        } else {

            // With no file, the attempt ends after this log line and the views keep their last
            // state.
            logDebug(TAG, "文件夹中没有文件")
        }

    }
    /**
     * Recursively deletes every file but keeps all directories, including `dir` itself. It stops
     * at the first failed delete and returns false. A null, missing or non-directory argument also
     * returns false, while a null `listFiles` result counts as success.
     */
    private fun deleteContents(dir:File?):Boolean{
        if (dir != null && dir.exists() && dir.isDirectory) {
            val children = dir.listFiles()
            if (children != null) {
                for (child in children) {
                    if (child.isDirectory) {
                        // 递归删除子文件夹中的内容，但不删除子文件夹本身
                        if (!deleteContents(child)) {
                            return false
                        }
                    } else {
                        // 删除文件
                        if (!child.delete()) {
                            return false
                        }
                    }
                }
            }
            return true
        }
        return false
    }
    /**
     * These callbacks update the same status, progress and button views that the download observer
     * uses. Disconnect, abort and error each hide the bar and re-enable the button.
     */
    private val progressListener = object : DfuProgressListener {
        override fun onDeviceConnected(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onDeviceConnected")
            findViewById<TextView>(R.id.tv_upgrade_status).text = "连接成功..."
            findViewById<TextView>(R.id.tv_progress).text =""
            findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=false

        }

        override fun onDeviceConnecting(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onDeviceConnecting")
            findViewById<TextView>(R.id.tv_upgrade_status).text = "正在连接设备..."
            findViewById<TextView>(R.id.tv_progress).text =""
            findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=false

        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onDeviceDisconnected")
            findViewById<TextView>(R.id.tv_upgrade_status).text = "设备断开"
            findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).visibility = android.view.View.GONE
            findViewById<TextView>(R.id.tv_progress).text = ""
            findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=true

        }

        override fun onDeviceDisconnecting(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onDeviceDisconnecting")
        }

        override fun onDfuAborted(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onDfuAborted")
            findViewById<TextView>(R.id.tv_upgrade_status).text = "升级被中止，请稍后重试..."
            findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).visibility = android.view.View.GONE
            findViewById<TextView>(R.id.tv_progress).text = ""
            findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=true
            showToast("升级被中止")

        }


        // Clears the stored firmware version. The dialog is posted 1 s later, which is why
        // `showCompletionDialog` checks whether the screen has already gone.
        override fun onDfuCompleted(deviceAddress: String) {
            findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).visibility = android.view.View.GONE

            logInfo(TAG, "DfuProgressListener onDfuCompleted")
            findViewById<TextView>(R.id.tv_upgrade_status).text = "升级完成，请等待设备重启..."
            findViewById<TextView>(R.id.tv_progress).text = ""
            findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=true
            MyBluetoothManager.getInstance().firmwareVersion = ""
            MyApp.mainHandler.postDelayed( {

                showCompletionDialog(this@DfuUpgradeActivity)
            }, 1000)
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onDfuProcessStarted")
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onDfuProcessStarting")
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onEnablingDfuMode")

        }

        // The error code, type and message are not shown. Every failure produces the same text and
        // toast.
        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            logInfo(TAG, "onError")
            findViewById<TextView>(R.id.tv_upgrade_status).text = "升级失败，请稍后重试..."
            findViewById<TextView>(R.id.tv_progress).text = ""
            findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).visibility = android.view.View.GONE
            findViewById<TextView>(R.id.tv_dfu_upgrade).isEnabled=true
            showToast("升级失败")

        }

        override fun onFirmwareValidating(deviceAddress: String) {
            logInfo(TAG, "DfuProgressListener onFirmwareValidating")
        }

        // `percent` goes straight into the bar; speed and part counts are ignored.
        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            logInfo(TAG, "DfuProgressListener onProgressChanged: $percent")
            findViewById<TextView>(R.id.tv_upgrade_status).text = "升级进度"
            findViewById<TextView>(R.id.tv_progress).text =  "$percent%"
            findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).visibility = android.view.View.VISIBLE
            findViewById<android.widget.ProgressBar>(R.id.pb_upgrade).progress = percent


        }
    }

    /**
     * Collects every non-empty line from `BluetoothScanner.logData` for as long as the screen
     * lives.
     */
    private val logLines = mutableListOf<String>()

    private fun addLogLine(message:String){
        if (!TextUtils.isEmpty(message)) {
            logLines.add(message)
            refreshLog()
        }
    }
    private fun refreshLog() {
        logLines.joinToString("\n")

    }

    override fun onResume() {
        // Pairs with `onPause`, so DFU events that happen while the screen is paused never reach
        // `progressListener`.
        DfuServiceListenerHelper.registerProgressListener(this, progressListener)
        super.onResume()
    }

    override fun onPause() {
        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Lowers the flag raised in `initView`.
        BluetoothScanner.scanRetryPending = false
        tipAnimator?.cancel()

    }

    override fun onWaveData(ekgs: List<Int?>?, parseValue: ParseValue?) {
    }

    override fun onInfo(status: Int, msg: String?) {
    }

    /**
     * Only `STATE_DISCONNECTED` is handled. After the DFU command the device drops its connection,
     * so this shows a restarting message and schedules a rescan 5 s later.
     */
    override fun onWarning(status: Int, msg: String?) {
        when (status) {

            BluetoothProfile.STATE_DISCONNECTED -> {
                logDebug(TAG, "STATE_DISCONNECTED")
                findViewById<TextView>(R.id.tv_upgrade_status).text = "设备重启中..."

                MyApp.mainHandler.postDelayed({ searchAfterReboot() }, 5000)
            }

        }
    }

    /**
     * Starts a scan only while `searching` is false, then sets it. Later calls, such as the second
     * delayed rescan, therefore do nothing until "101" resets the flag.
     */
    private fun startSearch() {
        if(!searching) {
            findViewById<TextView>(R.id.tv_upgrade_status).text = "搜索设备中..."
            val instance = BluetoothScanner
            instance.startScan()
            searching = true
        }
    }

    private fun searchAfterReboot() {
        startSearch()
    }
    private fun searchAgain() {
        startSearch()
    }
    /**
     * Confirming the dialog leads to `exitAfterUpgrade`, which closes the screen.
     */
    private fun showCompletionDialog(activity: DfuUpgradeActivity){
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
            XPopup.Builder(activity)
                .asConfirm("提示", "升级完成，请把安捷设备拔掉充电线，即可继续使用") {
                    exitAfterUpgrade(activity)
                }
            .show()
    }
    private fun exitAfterUpgrade(activity: DfuUpgradeActivity){
        activity.forceUpgrade = false
        finish()
    }

}

/**
 * Returns the absolute path of the first regular file in `dir`. `File.listFiles` guarantees no
 * order, so with several files any one may be chosen. It returns null when `dir` is null, missing
 * or not a directory, when `listFiles` returns null, or when the folder holds only subdirectories.
 */
private fun findFirstFilePath(dir: File?): String? {
    if (dir != null) {
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                // 获取第一个文件

                val firstFile = files.firstOrNull { it.isFile }// 返回第一个文件的绝对路径或 null
                if (firstFile == null) {
                    return null
                } else {
                    return firstFile.absolutePath
                }
            }
        }
    }
    return null
}
