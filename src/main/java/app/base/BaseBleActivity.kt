/*
 * Extends BaseActivity for screens that take part in device data: it registers itself with
 * MyBluetoothManager as an OnEcgDataListener, then, if PermissionManager reports all permissions,
 * starts DeviceForegroundService when it is not running and binds to it. On connection the
 * service's OnDeviceEventListener is kept in serviceCallback, handed this activity via onPacket,
 * and onServiceReady tells the subclass. onDestroy unregisters the listener, calls onFinished and
 * unbinds.
 */
package app.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.PermissionManager
import com.zaltavia.android.callback.OnDeviceEventListener
import com.zaltavia.android.callback.OnEcgDataListener
import com.zaltavia.android.service.DeviceForegroundService
import com.zaltavia.android.utils.AppLog

/**
 * 需要使用蓝牙的activity继承这个，可以共用蓝牙回调
 * 自动依赖服务生命周期
 */
    abstract class BaseBleActivity  : BaseActivity(), OnEcgDataListener {
    /**
     * serviceBound is true from a successful bindService or onServiceConnected until onDestroy or
     * onServiceDisconnected, and only then is unbinding done.
     */
    private var serviceCallback: OnDeviceEventListener? = null
    private var serviceBound = false

    override fun onBeforeSetup() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // bindEvents, initView and initData have already run inside super.onCreate, before the
        // listener is added and the service starts.
        super.onCreate(savedInstanceState)
        MyBluetoothManager.getInstance().addListener(this)
        checkAndStartService()
    }

    override fun onDestroy() {
        super.onDestroy()
        MyBluetoothManager.getInstance().removeListener(this)
        // Skipped when permissions were missing, since bindService was never called then.
        if (serviceBound) {
            serviceCallback?.onFinished()
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    override fun onTimeChanged(time: String) {
        // 可重写
    }
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast holds only for an in-process bind to DeviceForegroundService; any other
            // binder throws ClassCastException here.
            val binder = service as DeviceForegroundService.LocalBinder
            serviceCallback = binder.getService()
            serviceBound = true
            // The service gets this activity before onServiceReady runs, so subclasses may call
            // notifyServiceCommand from that hook.
            serviceCallback?.onPacket(this@BaseBleActivity)
            AppLog.debugWithTag("DeviceForegroundService", "BaseBleActivity onServiceConnected")
            onServiceReady() // 🟢 通知子类服务就绪
        }

        // Called when the service's process goes away; the binding stays registered, so Android
        // may reconnect and onServiceConnected runs again.
        override fun onServiceDisconnected(arg0: ComponentName) {
            serviceBound = false
            serviceCallback?.onFinished()
            serviceCallback = null
        }
    }
    abstract fun onServiceReady()
    private fun checkAndStartService(command: Int = -1) {
        AppLog.debugWithTag("DeviceForegroundService", "BaseBleActivity checkAndStartService command = $command")
        if (PermissionManager.hasAllPermissions(this)) {
            startForegroundServiceCommand(command)
        } else {
            AppLog.warnWithTag("DeviceForegroundService", "BaseBleActivity checkAndStartService 权限未授予，不能开启service")
        }
    }
    /**
     * No-op until onServiceConnected has set serviceCallback.
     */
    fun notifyServiceCommand(command: Int) {
        serviceCallback?.onStatusChanged(command)
    }
    fun bindToService() {
        // BIND_AUTO_CREATE creates the service for the binding if needed; serviceBound is set on
        // success, before onServiceConnected arrives.
        if (bindService(Intent(this, DeviceForegroundService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceBound = true
        }
    }

    fun startForegroundServiceCommand(command: Int = -1) {
        AppLog.debugWithTag("DeviceForegroundService", "BaseBleActivity startForegroundService command = $command")
        // When the service's isRunning flag is set, no start intent is sent and the command is not
        // delivered by intent; binding happens either way.
        if (!DeviceForegroundService.isRunning) {
            startServiceWithCommand(command)
        }
        bindToService()
    }
    fun startServiceWithCommand(command: Int = -1) {
        val intent = Intent(this, DeviceForegroundService::class.java)
        intent.putExtra("command", command)
        startService(intent)
    }
}
