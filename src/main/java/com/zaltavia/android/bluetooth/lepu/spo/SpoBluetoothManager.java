/*
 * Finds a Bluetooth LE pulse oximeter, connects through an SpoBluetoothManager3 connector and
 * forwards its notifications to SpoBluetoothManager2. Scanning follows a 3-second scan, 30-second
 * wait cycle: the timeout message restarts startScan while connected is false. A result whose name
 * DeviceNameParser maps to type 1 goes to connectDevice, which closes any earlier connector,
 * builds a new one with this class as its callback and enqueues the connect request. Once
 * connected the connector starts polling, and a disconnect stops polling and rearms the scan
 * timeout.
 */
package com.zaltavia.android.bluetooth.lepu.spo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zaltavia.android.MyApp;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.bluetooth.VitalSignsMonitor;
import com.zaltavia.android.bluetooth.lepu.DeviceNameParser;
import com.zaltavia.android.utils.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

public class SpoBluetoothManager implements SpoBluetoothManager3.NotifyCallback {
    public static final String LOG_TAG = "MySPOBluetoothManager";
    private BluetoothLeScanner scanner;

    public SpoBluetoothManager3 connector;



    public List<ScanFilter> scanFilters = new ArrayList<>();

    /**
     * Devices matched in the current round, cleared by startScan; BluetoothDevice.equals compares
     * addresses, so repeats from a matched device are dropped.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList();
    private boolean deviceSeen = false;

    private boolean scanEnabled = true;

    public ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

    public int connectStep = 0;
    private MyBluetoothManager appManager;
    private Application application;
    public static final int SCAN_TIMEOUT_MSG = 126;// 搜索超时消息

    /**
     * Bound to the main looper; message 104 reposts itself every 500 ms once sent, and the timeout
     * message rescans only while not connected.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 104) {
                handler.sendEmptyMessageDelayed(104, 500);
            } else if (msg.what == SCAN_TIMEOUT_MSG) { // 扫描到达30s超时时间，没有发现设备，则重新开始扫描
                if (!isConnected()) { // 重启搜索需要连接为false
                    deviceSeen = false;
                    startScan();
                }
            }
        }
    };

    private boolean isConnected() {
        return this.connected;
    }

    /**
     * Set when a matching device is found and when the link connects; the timeout handler skips
     * rescanning while it is true.
     */
    private boolean connected = false;
    /**
     * Makes connectDevice return at once while true; set after enqueueing a request, cleared by
     * onScanResult and by the connected and failed callbacks.
     */
    private boolean connecting = false;

    public SpoBluetoothManager(BluetoothLeScanner scanner, MyBluetoothManager appManager, Application application) {
        this.scanner = scanner;
        this.appManager = appManager;
        this.application = application;
    }



    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            AppLog.infoWithTag(LOG_TAG, "LePuSPOBluetoothConnector onBatchScanResults()");
        }

        // Even a failed scan start arms the timeout, so scanning is retried after 30 seconds.
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            AppLog.warnWithTag(LOG_TAG, "LePuSPOBluetoothConnector 搜索血氧设备 onScanFailed() : " + errorCode);
            resetScanTimeout(); // 开启超时计数
        }

        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if (!foundDevices.contains(device)) {
                if (!deviceSeen) {
                    deviceSeen = true;
                }
                String deviceName = device.getName();
                // Unnamed devices are not recorded, so a later result that includes the name can
                // still match.
                if (deviceName == null) {
                    return;
                }

                if (DeviceNameParser.getDeviceType(deviceName) == 1) {
                    foundDevices.add(device);
                    AppLog.debugWithTag(LOG_TAG, "LePuSPOBluetoothConnector 搜索到了血氧设备");

                    // connecting is cleared just before the call so connectDevice's early return
                    // does not block it.
                    connected = true;
                    connecting = false;
                    connectDevice(device);
                }
            }
        }
    };


    /**
     * Uses the app-wide main handler, so clearing this class's timeout messages leaves the pending
     * stop in place; the stop then arms the 30-second timeout.
     */
    private void scheduleStopScan(final BluetoothLeScanner scanner) {
        // 3秒后停止扫描
        AppLog.debugWithTag(LOG_TAG, "LePuSPOBluetoothConnector 血氧 延迟关闭搜索");
        MyApp.mainHandler.postDelayed(new Runnable() {
            @SuppressLint("MissingPermission")
            public void run() {
                AppLog.debugWithTag(LOG_TAG, "LePuSPOBluetoothConnector 血氧 关闭搜索");
                scanner.stopScan(SpoBluetoothManager.this.scanCallback);

                resetScanTimeout(); // 开启超时计数
            }
        }, 3000L);
    }

    public boolean busy = false;

    @Override
    public void onReceive(BluetoothDevice device, no.nordicsemi.android.ble.data.Data data) {
        // Null data is dropped; non-null data goes to SpoBluetoothManager2 tagged with the
        // CMD_STOP command code.
        if (data != null) {
            SpoBluetoothManager2.INSTANCE.onDataReceived(SpoCommandBuilder.CMD_STOP, data);
        }
    }

    private boolean connectAttempted = false;

    // 连接扫描到的血氧设备
    public void connectDevice(final BluetoothDevice device) {
        // Android 12 (API 31) and later require BLUETOOTH_CONNECT at run time; without it a toast
        // is shown and no attempt is made.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyApp.appContext, "未获取蓝牙连接权限，请在设置中授权后方可使用！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (connecting) {
            return;
        }

        // 正在连接中
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted so notifyStatus runs on the main thread, even when no new connector is
                // built below.
                connectStep = 1;
                appManager.notifyStatus(connectStep, "");
            }
        });
        if (!connectAttempted && !busy) {
            // Any earlier connector is closed before a new one replaces it.
            if (this.connector != null) {
                this.connector.close();
            }
            // Observer and callback are set before connect is enqueued, so callbacks from this
            // attempt reach them.
            this.connector = new SpoBluetoothManager3(this.application);
            this.connector.setConnectionObserver(new ConnectionObserver() {
                @Override
                public void onDeviceReady(@NonNull BluetoothDevice device) {
                    AppLog.debugWithTag(LOG_TAG, "ConnectionObserver onDeviceReady");
                }

                @Override
                public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                    AppLog.debugWithTag(LOG_TAG, "ConnectionObserver onDeviceConnecting");
                }

                @Override
                public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                    AppLog.debugWithTag(LOG_TAG, "ConnectionObserver onDeviceDisconnecting");
                }

                @Override
                public void onDeviceConnected(@NonNull BluetoothDevice device) {
                    AppLog.debugWithTag(LOG_TAG, "ConnectionObserver onDeviceConnected");

                    VitalSignsMonitor.INSTANCE.setSpo2Ready(true);

                    connected = true;
                    connecting = false;
                    // Removing the timeout halts rescanning while the link is up.
                    handler.removeMessages(SCAN_TIMEOUT_MSG);


                    MyBluetoothManager.getInstance().spoStateLiveData.postValue(true);

                    // Polling begins only after the connection callback, and onDeviceDisconnected
                    // stops it again.
                    connector.startPolling();
                }

                @Override
                public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                    VitalSignsMonitor.INSTANCE.setSpo2Ready(false);

                    AppLog.warnWithTag(LOG_TAG, "ConnectionObserver onDeviceDisconnected");
                    MyBluetoothManager.getInstance().spoStateLiveData.postValue(false);

                    connector.stopPolling();
                    // connected goes false and the timeout is rearmed, so a rescan starts in 30
                    // seconds.
                    connected = false;

                    resetScanTimeout(); // 继续扫描
                }

                @Override
                public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
                    VitalSignsMonitor.INSTANCE.setSpo2Ready(false);

                    AppLog.debugWithTag(LOG_TAG, "ConnectionObserver onDeviceFailedToConnect");

                    // Both flags are cleared so the next rescan can start a fresh attempt.
                    connected = false;
                    connecting = false;
                    resetScanTimeout(); // 继续扫描
                }
            });
            this.connector.setCallback(this);

            // Autoconnect, 10-second timeout, up to 3 retries 100 ms apart; enqueue returns at
            // once, so the flag below is set before the link exists.
            this.connector.connect(device)
                    .useAutoConnect(true)
                    .timeout(10000)
                    .retry(3, 100)
                    .done(new SuccessCallback() {
                        @Override
                        public void onRequestCompleted(@NonNull BluetoothDevice device) {
                            // 连接成功
                            AppLog.debugWithTag(LOG_TAG, "LePuSPOBluetoothConnector血氧连接成功 onRequestCompleted");
                        }
                    })
                    .enqueue();
            AppLog.infoWithTag(LOG_TAG, "LePuSPOBluetoothConnector 血氧 connectBPBluetooth 建立通道");

            if (!connecting) {
                connecting = true;
            }
        }

    }

    /**
     * Only stops the connector's polling, and only once connectDevice has created a connector.
     */
    public void disconnect() {
        if (this.connector != null) {
            this.connector.stopPolling();
        }
    }


    /**
     * Removing any pending timeout first keeps at most one 30-second countdown queued on this
     * handler.
     */
    public void resetScanTimeout() {
        handler.removeMessages(SCAN_TIMEOUT_MSG); // 清除之前的消息，再发送新的超时消息
        handler.sendEmptyMessageDelayed(SCAN_TIMEOUT_MSG, 30000); // 扫描超时设置为30秒
    }


    /**
     * With Bluetooth off only the timeout is armed, so the check repeats every 30 seconds; with it
     * on, the scan stops after 3 seconds.
     */
    @SuppressLint("MissingPermission")
    public void startScan() {
        if (scanEnabled) {
            foundDevices.clear();
            AppLog.debugWithTag(LOG_TAG, "LePuSPOBluetoothConnector 开始搜索血氧设备");
            scanFilters.clear();
            if (MyBluetoothManager.getInstance().isBluetoothEnabled()) {
                scanner.startScan(scanFilters, scanSettings, scanCallback);

                scheduleStopScan(scanner);
            } else {
                // 如果蓝牙没开，执行超时等待
                resetScanTimeout(); // 开启超时计数
            }
        }

    }

}
