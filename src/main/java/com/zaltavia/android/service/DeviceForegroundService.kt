/*
 * Runs an Android service, both bound and started, that turns integer commands into calls on the
 * shared MyBluetoothManager. Commands come either through onStatusChanged, which bound clients
 * reach via LocalBinder.getService, or as the "command" int extra of a start intent, which
 * onStartCommand passes to the same method. Each start first tries to promote the service to the
 * foreground. That happens at most once per instance and only when notifications may be shown, and
 * it relies on onCreate having already registered the notification channel. The static isRunning
 * flag tracks the span from onCreate to onDestroy.
 */
package com.zaltavia.android.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zaltavia.android.MyApp
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.PermissionManager
import com.zaltavia.android.callback.OnDeviceEventListener
import com.zaltavia.android.callback.OnEcgDataListener
import com.zaltavia.android.utils.AppLog

/**
 * 前台服务类，用于处理设备的蓝牙扫描、命令执行等后台操作。
 * 统一管理命令分发，并在合适情况下提升为前台服务并显示通知。
 *
 * @property isRunning 标记服务是否正在运行（静态变量用于跨组件访问）
 */
class DeviceForegroundService : Service(), OnDeviceEventListener {

    companion object {
        /**
         * Set true in onCreate and false in onDestroy. Because it lives in the companion object,
         * other components can read it without binding.
         */
        var isRunning = false
            set(value) {
                field = value
            }
        // 命令码
        @JvmField val COMMAND_START_FOREGROUND = 22
        /**
         * onStatusChanged matches these codes. 0 is not among them, so a start intent whose
         * command extra is not an int, read back as the default 0, does nothing.
         */
        @JvmField val COMMAND_1 = 1
        @JvmField val COMMAND_2 = 2
        @JvmField val COMMAND_3 = 3
        @JvmField val COMMAND_4 = 4
        @JvmField val COMMAND_5 = 5
        @JvmField val COMMAND_6 = 6
        @JvmField val COMMAND_7 = 7
        @JvmField val COMMAND_8 = 8
        @JvmField val COMMAND_STOP_SERVICE = 60  // 终止命令
    }

    /**
     * Set or cleared (with null) through onPacket.
     */
    private var callback: OnEcgDataListener? = null

    private val logTag = "DeviceForegroundService"
    // 通知相关 ID 与 Channel ID
    private val notificationId = 1001
    /**
     * Must match the channel created in createNotificationChannel, because on API 26+ the
     * notification is posted to this channel ID.
     */
    private val channelId = "foreground_service_channel"

    // 是否已升级为前台服务
    private var isForeground = false

    // 用于 Activity 与 Service 通信的 Binder 实例
    private val binder = LocalBinder()

    // 蓝牙管理类实例（单例）
    private val bluetoothManager = MyBluetoothManager.getInstance()

    /**
     * 本地Binder，用于Service与Activity之间的绑定通信
     */
    inner class LocalBinder : Binder(){
        // Hands back the service typed as OnDeviceEventListener, so bound clients drive it through
        // onPacket, onStatusChanged and onFinished.
        fun getService(): OnDeviceEventListener {
            return this@DeviceForegroundService
        }
    }

    /**
     * 注册/取消注册回调
     */
    override fun onPacket(callback: OnEcgDataListener?){
        AppLog.debugWithTag(logTag,"registerCallback()")
        this.callback = callback
    }


    /**
     * 接收从Activity或其它组件发送的命令，控制服务行为
     */
    override fun onStatusChanged(status: Int) {
        AppLog.debugWithTag(logTag,"sendCommandToService($status)")
        // Codes not listed here are ignored without logging beyond the line above.
        when (status) {
            // 触发前台服务启动
            COMMAND_START_FOREGROUND -> {
                startForegroundIfNeeded()
            }
            COMMAND_1 -> {
                // Commands 1 to 6 run only when PermissionManager reports every permission
                // granted. Otherwise the command is dropped, and nothing here queues it for later.
                if (PermissionManager.hasAllPermissions(this)) {
                    bluetoothManager.scanByFilter()
                }
            }
            COMMAND_2 -> {
                if (PermissionManager.hasAllPermissions(this)) {
                    bluetoothManager.retryScan()
                }
            }
            COMMAND_3 -> {
                if (PermissionManager.hasAllPermissions(this)) {
                    bluetoothManager.resumeScan()
                }
            }
            COMMAND_4 -> {
                if (PermissionManager.hasAllPermissions(this)) {
                    bluetoothManager.startSpoAndBpManagers()
                }
            }
            COMMAND_5 -> {
                if (PermissionManager.hasAllPermissions(this)) {
                    bluetoothManager.resetUpload()
                }
            }
            COMMAND_6 -> {
                if (PermissionManager.hasAllPermissions(this)) {
                    bluetoothManager.startCheck()
                }
            }
            COMMAND_7 -> {
                // The two stop-checking commands skip the permission check and differ only in the
                // boolean passed to stopChecking.
                bluetoothManager.stopChecking(true)
            }
            COMMAND_8 -> {
                bluetoothManager.stopChecking(false)
            }
            // 释放蓝牙后延迟停止服务
            COMMAND_STOP_SERVICE -> {
                if (PermissionManager.hasAllPermissions(this)) {
                    bluetoothManager.disconnect(this)
                }
                // The stop is posted to the app's main handler with a 1000 ms delay, so it still
                // happens when the disconnect was skipped for lack of permissions. onDestroy then
                // calls disconnect again.
                MyApp.mainHandler.postDelayed({ stopSelf() }, 1000)
            }
        }
    }

    override fun onFinished() {
        // 不需要
    }


    /**
     * 绑定服务时返回 Binder
     */
    override fun onBind(intent: Intent): IBinder {
        // 用于 Activity 与 Service 的连接
        AppLog.debugWithTag(logTag,"onBind()")
        // Every bind returns the same LocalBinder instance.
        return binder
    }


    /**
     * 服务创建时初始化
     */
    override fun onCreate() {
        super.onCreate()
        isRunning = true
        AppLog.debugWithTag(logTag,"onCreate()")
        createNotificationChannel()
    }

    /**
     * 服务销毁时释放资源
     */
    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        AppLog.debugWithTag(logTag,"onDestroy()")
        // Called here without a permission check, unlike in COMMAND_STOP_SERVICE.
        bluetoothManager.disconnect(this)
        // STOP_FOREGROUND_REMOVE also takes down the notification. isForeground needs no reset,
        // because a new service instance starts with it false.
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * 每次调用 startService 时执行
     */
    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.debugWithTag(logTag,"onStartCommand()")
        // Promotion is tried before the command is handled, so repeated starts cost nothing once
        // isForeground is true.
        startForegroundIfNeeded()
        if (intent != null) {
            if (intent.hasExtra("command")){
                AppLog.debugWithTag(logTag,"onStartCommand() command: ${intent.getIntExtra("command",0)}")
                onStatusChanged(intent.getIntExtra("command", 0))
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand with a null intent. The null check above turns that into a promotion
        // attempt only.
        return START_STICKY
    }

    /**
     * 权限判断：是否可以显示通知
     */
    private fun hasNotificationPermission(): Boolean {
        // API 33+
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ the POST_NOTIFICATIONS runtime grant decides. On 26 to 32 the app's
            // notification switch decides. Below 26 the answer is always true.
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
        } // API 26~32
        else if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.areNotificationsEnabled()
        } else {
            true
        }
    }

    /**
     * 构造前台服务的通知内容
     */
    private fun buildForegroundNotification(): Notification {
        // setAutoCancel(false) keeps a tap from dismissing the notification. On API 26+ the
        // channel's importance, not setPriority, governs how it is shown.
        return NotificationCompat.Builder(this, channelId)
            // 直接用 R 文件里的 icon
            .setSmallIcon(R.drawable.icon_app_notification)
            .setContentTitle("悦联服务运行中")
            .setContentText("保持网络和蓝牙连接")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)
            .build()
    }

    /**
     * 创建通知渠道（仅 Android 8.0 及以上需要）
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "前台服务通知"
            val descriptionText = "保持网络和蓝牙连接"
            // Android keeps the importance of an existing channel ID, so changing these values
            // later affects only devices where the channel does not exist yet.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 若满足条件则启动前台服务
     */
    private fun startForegroundIfNeeded() {
        // When notifications are not allowed, this is skipped and the service stays a plain
        // started service. A later start or command 22 retries the promotion.
        if (hasNotificationPermission() && !isForeground) {
            val fNotification: Notification = buildForegroundNotification()
            isForeground = true
            AppLog.debugWithTag(logTag,"升级为前台服务 startForeground()")
            // Uses the fixed notificationId 1001, so any repost with that ID replaces this
            // notification rather than adding a second one.
            startForeground(notificationId, fNotification)
        }
    }
}
