/*
 * Finds a Bluetooth LE blood pressure monitor, connects to it through a BpBluetoothManager
 * connector and passes each received notification to BpMeasureManager. startScan runs an
 * unfiltered low-latency scan for 3 seconds, after which a 30-second timeout message restarts the
 * scan while connected is false, so searching repeats until a link is made. A result whose name
 * DeviceNameParser maps to type 13 goes to connectDevice, which builds the connector, attaches the
 * observer and data listener, and enqueues the connect request. The observer callbacks keep
 * connected and connecting in step with the link and rearm the timeout after a drop or failure.
 */
package com.zaltavia.android.bluetooth.lepu.bloodpressure;

import android.Manifest;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

public class BpBluetoothManager2 implements BpBluetoothManager.OnDataListener{
    private String logTag = "MyBPBluetoothManager";

    private BluetoothLeScanner scanner;

    /**
     * Bluetooth SIG Blood Pressure service: the 16-bit value 0x1810 placed on the Bluetooth base
     * UUID.
     */
    public static final UUID BP_SERVICE_UUID = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");

        private static final UUID BP_MEASUREMENT_UUID = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");


        private static final UUID INTERMEDIATE_CUFF_UUID = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");

    public BpBluetoothManager connector;



    /**
     * Cleared on every startScan, so the scan runs with no filters and reports every advertiser;
     * matching is done by name in onScanResult instead.
     */
    public List<ScanFilter> scanFilters = new ArrayList<>();

    /**
     * Devices accepted in the current scan round, compared with BluetoothDevice.equals, which
     * matches by address; only matching devices are stored, so other devices are looked at again
     * on each result.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList();
    private boolean deviceSeen = false;

    private boolean scanEnabled = true;

    public ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

    public int connectStep = 0;
    private MyBluetoothManager appManager;
    private Application application;
    public static final int SCAN_TIMEOUT_MSG = 126;// 搜索超时消息

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 104 reposts itself every 500 ms, so once sent it keeps repeating until it is
            // removed from this handler.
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
     * Set both when a matching device is found and when the link connects; while true,
     * onScanResult ignores matches and the timeout handler does not rescan.
     */
    private boolean connected = false;
    /**
     * While true, connectDevice returns at once; set after a connect request is enqueued, and
     * cleared by onScanResult just before it calls connectDevice and by the connected and failed
     * callbacks.
     */
    private boolean connecting = false;

    public BpBluetoothManager2(BluetoothLeScanner scanner, MyBluetoothManager appManager, Application application) {
        this.scanner = scanner;
        this.appManager = appManager;
        this.application = application;
    }



    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            AppLog.infoWithTag(logTag, "onBatchScanResults()");
        }

        // A failed scan start still arms the 30-second timeout, so the handler tries the scan
        // again later.
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            resetScanTimeout(); // 开启超时计数
            AppLog.warnWithTag(logTag, "搜索血氧设备 onScanFailed() : " + errorCode);
        }

        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if (!foundDevices.contains(device)) {
                if (!deviceSeen) {
                    deviceSeen = true;
                }
                String deviceName = device.getName();
                if (deviceName == null) {
                    return;
                }

                if (DeviceNameParser.getDeviceType(deviceName) == 13 && !connected) {
                    foundDevices.add(device);
                    AppLog.debugWithTag(logTag, "搜索到了血压设备");

                    // Setting connected before the link exists holds off further matches and
                    // timeout rescans until a disconnect or failure callback clears it; connecting
                    // is cleared so connectDevice's early return does not block this call.
                    connected = true;
                    connecting = false;
                    connectDevice(device);
                }
            }
        }
    };


    /**
     * Posted on the app-wide main handler rather than this class's handler, so removing the
     * timeout message does not cancel the scheduled stop.
     */
    private void scheduleStopScan(final BluetoothLeScanner scanner) {
        // 3秒后停止扫描
        AppLog.debugWithTag(logTag, "血压 延迟关闭搜索");
        MyApp.mainHandler.postDelayed(new Runnable() {
            public void run() {
                AppLog.debugWithTag(logTag, "血压 关闭搜索");
                scanner.stopScan(BpBluetoothManager2.this.scanCallback);

                resetScanTimeout(); // 开启超时计数
            }
        }, 3000L);
    }

    public boolean busy = false;

    @Override
    public void onDataReceived(BluetoothDevice device, no.nordicsemi.android.ble.data.Data data) {
        // Null data is dropped; otherwise the raw bytes go to BpMeasureManager for parsing.
        if (data != null) {
            BpMeasureManager.INSTANCE.physicalBloodPressure(data.getValue());

        }
    }

    private boolean connectAttempted = false;

    // 连接扫描到的血压设备
    public void connectDevice(final BluetoothDevice device) {
        // On Android 12 (API 31) and later, connecting needs the BLUETOOTH_CONNECT runtime
        // permission; without it a toast is shown and no attempt is made.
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
                // Posted so notifyStatus runs on the main thread; the status is sent even when the
                // connector block below is skipped.
                connectStep = 1;
                appManager.notifyStatus(connectStep, "");
            }
        });
        if (!connectAttempted && !busy) {
            // A fresh connector is built for each attempt, and its observer and data listener are
            // attached before connect is called so callbacks from this attempt reach them.
            this.connector = new BpBluetoothManager(this.application);
            this.connector.setConnectionObserver(new ConnectionObserver() {
                @Override
                public void onDeviceReady(@NonNull BluetoothDevice device) {
                    AppLog.debugWithTag(logTag, "ConnectionObserver onDeviceReady");
                }

                @Override
                public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                    AppLog.debugWithTag(logTag, "ConnectionObserver onDeviceConnecting");
                }

                @Override
                public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                    AppLog.debugWithTag(logTag, "ConnectionObserver onDeviceDisconnecting");
                }

                @Override
                public void onDeviceConnected(@NonNull BluetoothDevice device) {
                    VitalSignsMonitor.INSTANCE.setHeartRateReady(true);
                    AppLog.debugWithTag(logTag, "ConnectionObserver onDeviceConnected");

                    connected = true;
                    connecting = false;
                    handler.removeMessages(SCAN_TIMEOUT_MSG);


                    MyBluetoothManager.getInstance().bpStateLiveData.postValue(true);
                }

                @Override
                public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                    VitalSignsMonitor.INSTANCE.setHeartRateReady(false);

                    AppLog.warnWithTag(logTag, "ConnectionObserver onDeviceDisconnected");
                    MyBluetoothManager.getInstance().bpStateLiveData.postValue(false);

                    connected = false;
                    // After the connector is told to disconnect, the timeout is rearmed so a
                    // rescan starts in 30 seconds, since connected is now false.
                    connector.disconnectDevice();

                    resetScanTimeout(); // 继续扫描
                }

                @Override
                public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
                    AppLog.debugWithTag(logTag, "ConnectionObserver onDeviceFailedToConnect");

                    VitalSignsMonitor.INSTANCE.setHeartRateReady(false);

                    connected = false;
                    connecting = false;
                    resetScanTimeout(); // 继续扫描
                }
            });
            this.connector.setOnDataListener(this);

            // Autoconnect, a 10-second timeout and up to 3 retries 100 ms apart; enqueue only
            // queues the request, so the lines after it run before the link exists.
            this.connector.connect(device)
                    .useAutoConnect(true)
                    .timeout(10000)
                    .retry(3, 100)
                    .done(new SuccessCallback() {
                        @Override
                        public void onRequestCompleted(@NonNull BluetoothDevice device) {
                            // 连接成功
                            AppLog.debugWithTag(logTag, "连接成功 onRequestCompleted");

                            // After the request completes, measuring starts at once and the
                            // heartbeat follows 1 second later on this class's handler.
                            BpMeasureManager.INSTANCE.startMeasure2();

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connector.startHeartbeat();
                                }
                            }, 1000);
                        }
                    })
                    .enqueue();
            AppLog.infoWithTag(logTag, "connectBPBluetooth 建立通道");

            if (!connecting) {
                connecting = true;
            }
        }

    }

    public void disconnect() {
        if (this.connector != null) {
            this.connector.disconnectDevice();
        }
    }


    /**
     * Removing first means each call restarts one 30-second countdown rather than queueing
     * several.
     */
    public void resetScanTimeout() {
        handler.removeMessages(SCAN_TIMEOUT_MSG); // 清除之前的消息，再发送新的超时消息
        handler.sendEmptyMessageDelayed(SCAN_TIMEOUT_MSG, 30000); // 扫描超时设置为30秒
    }


    /**
     * With Bluetooth off no scan starts and only the timeout is armed, so the check repeats every
     * 30 seconds until Bluetooth is on.
     */
    public void startScan() {
        if (scanEnabled) {
            foundDevices.clear();
            AppLog.debugWithTag(logTag, "开始搜索血压设备");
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
