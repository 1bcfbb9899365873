/*
 * Keeps one shared controller for a BLE wearable. It scans for candidate devices, looks up each
 * one's display name from the server, and opens a GATT connection. It then enables notifications
 * on service 6e400001-b5a3-f393-e0a9-e50e24dcca9e and hands each notification packet to
 * DataParser. Around that link it runs a measuring session: onCheckIdReceived sets the checking
 * flag and starts a timer and a periodic upload, the record methods buffer readings only while
 * that flag is set, and stopChecking ends it. Scan timing runs as numbered messages on uiHandler,
 * GATT callbacks post state changes to MyApp.mainHandler, and SpO2 and blood pressure readings
 * arrive through LiveData observed in registerObservers; getInstance and init must run before
 * scanning.
 */
package com.zaltavia.android.bluetooth;

import com.zaltavia.android.utils.AppLog;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.AppConstants;
import com.zaltavia.android.MyApp;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpBluetoothManager2;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpBluetoothManager3;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpMeasureManager;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.PacketParser;
import com.zaltavia.android.bluetooth.lepu.spo.SpoBluetoothManager;
import com.zaltavia.android.bluetooth.lepu.spo.SpoBluetoothManager2;
import com.zaltavia.android.callback.OnEcgDataListener;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.BtDeviceInfo;
import com.zaltavia.android.entity.DetectionEntity;
import com.zaltavia.android.entity.DeviceNameMacEntity;
import com.zaltavia.android.entity.ParseValue;
import com.zaltavia.android.entity.UploadCheckDataEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.ui.vm.BleDataViewModel;
import com.zaltavia.android.ui.vm.DeviceStateViewModel;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.AppUtils;
import com.zaltavia.android.utils.PreferenceHelper;
import com.zaltavia.android.utils.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 用于蓝牙连接和数据交互的管理类
 */
public class MyBluetoothManager extends BleManager {
    /**
     * Preference keys: onServicesDiscovered writes the connected device's MAC and name under
     * DEVICE_MAC_KEY and DEVICE_NAME_KEY, and resetDeviceInfo removes the same two keys again.
     */
    public static final String DEVICE_NAME_KEY = "device_name";
    public static final String DEVICE_MAC_KEY = "device_mac";
    public static final String SPO_DEVICE_MAC_KEY = "spo_device_mac";
    /**
     * Filled on the first getInstance call with twelve entries whose key is the decimal text of
     * the value, for example "112" maps to 112; 112 and 113 are also the types this class puts on
     * SpO2 and blood pressure ParseValues.
     */
    public static Map<String, Integer> deviceTypes = new HashMap<>();
    public static int signalQuality = 0;
    /**
     * Created lazily by getInstance; the constructor is private, so every caller shares this
     * object and its connection state.
     */
    private static MyBluetoothManager instance = null;
    /**
     * Static but built around the singleton in getInstance; onCharacteristicChanged passes each
     * notification packet to it.
     */
    private static DataParser dataParser;
    /**
     * Countdown length in seconds for upload type "0"; startTimer overwrites it from the
     * configured maximum before each countdown, so this initial value is only a default.
     */
    private static int totalDuration = 43200;
    public int stepValue;
    public BluetoothLeScanner leScanner;
    public BpBluetoothManager2 bpManager;
    public SpoBluetoothManager spoManager;
    public String bpValueText;
    /**
     * Both view models are handed to the SpO2 and blood pressure managers in
     * startSpoAndBpManagers, and registerObservers turns their LiveData into parse values and
     * measurement triggers.
     */
    public DeviceStateViewModel spoViewModel = new DeviceStateViewModel();
    public BleDataViewModel bpViewModel = new BleDataViewModel();
    public BluetoothGatt bluetoothGatt;
    public BluetoothGattService gattService;
    public int hrvValue;
    public int rTorValue;
    private boolean autoReconnect = true;
    private Timer timer;
    private TimerTask timerTask;
    private Application application;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager systemBluetoothManager;
    private Disposable disposable;

    /**
     * Replaced as a whole by setDetectionInfos; getDetectionInfos returns this same list object,
     * so callers share it.
     */
    private List<DetectionEntity.DetectionInfo> detectionInfos = new ArrayList<>();


    /**
     * Set true in onCheckIdReceived and false in stopChecking through setValue, which LiveData
     * only accepts on the main thread, so both methods must run there.
     */
    public final MutableLiveData<Boolean> checkingLiveData = new MutableLiveData<>();

    /**
     * Connection flags for the SpO2 and blood pressure devices; registerObservers converts each
     * change into a notifyBluetoothState call.
     */
    public final MutableLiveData<Boolean> spoStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> bpStateLiveData = new MutableLiveData<>();
    /**
     * Gate for the whole session: the record methods, recordWaveData, the SpO2 observer and
     * setMeasureStatus store or report nothing while it is false.
     */
    private boolean checking = false;

    public boolean dataReady = false;
    private boolean started = false;
    /**
     * Guards registerObservers: observeForever registrations are not removed anywhere here, so a
     * second registration would deliver every SpO2 and blood pressure value twice.
     */
    private boolean observersRegistered = false;
    /**
     * Main-thread scheduler keyed by msg.what: 100 scan timeout, 101 periodic upload, 102 scan
     * retry, 103 five-second scan summary, 128 delayed scan restart, 123 sets connectionState to
     * 42. Because it runs on the main looper, these cases run one after another, never in parallel
     * with each other or with other main-thread code.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 123:
                    connectionState = 42;
                    notifyStatus(42, "");
                    break;
                case 100:
                    //扫描超时未找到设备，停止扫描
                    AppLog.warnWithTag("MyBluetoothManager", "超时未搜索到设备");
                    // Reports state 32 with its text from errorMessages and stops the LE scan; the
                    // empty-result branch of message 103 also lands here by sending 100 at once.
                    bluetoothState = 32;
                    notifyBluetoothState(32, errorMessages.get(32));
                    stopScan();
                    scanning = false;
                    break;
                case 101:
                    // Each run uploads with type "0" and re-posts itself after getCheckInterval
                    // seconds, for example an interval of 30 gives a 30000 ms delay; the loop ends
                    // when stopChecking removes message 101, and stopChecking(true) sends the last
                    // upload with "1".
                    uploadData("0");
                    uiHandler.sendEmptyMessageDelayed(101, AppSettings.Companion.getInstance().getCheckInterval() * 1000);
                    break;
                case 102:
                    retryScan();
                    break;
                case 103:
                    AppLog.infoWithTag("MyBluetoothManager", "搜索完成，设备数量：" + foundDevices.size());
                    //扫描结束
                    uiHandler.removeMessages(100);
                    // With no devices, sending 100 now stops the scan and reports state 32, and
                    // 128 restarts the search after 10 s; this repeats until a device is counted
                    // or pendingRestart is set.
                    if (foundDevices.size() == 0) {
                        //没有发现设备
                        uiHandler.sendEmptyMessage(100);
                        //10秒后自动重新开始搜索设备
                        uiHandler.sendEmptyMessageDelayed(128, 10000L);
                    } else {
                        //发现了设备
                        bluetoothState = 31;
                        // State 31 is reported without stopping the scan here; stopScanDelayed,
                        // started by the first accepted result, does that.
                        notifyBluetoothState(31, "");

                    }
                    ApiClient.getInstance().addContactAction("搜索完成，设备数量：" + foundDevices.size(), null);
                    break;
                case 128:
                    // pendingRestart lets other code hold back the automatic restart; resumeScan
                    // clears it and scans directly.
                    if (!pendingRestart) {
                        startIsoScan();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private boolean timerPaused = false;
    private long elapsedSeconds = 0;
    /**
     * Wave samples counted since the last one-second flush in recordWaveData: 9 is added per call
     * and it returns to 0 on each flush.
     */
    public int pendingSampleCount = 0;
    /**
     * Upload id waiting for the next session: startCheck moves it into currentUploadId and clears
     * it, and a successful reportDataFail also clears it.
     */
    private String pendingUploadId = "";
    private String measureData = "";
    /**
     * Seconds already used when a session resumes: startTimer subtracts it from the countdown or
     * starts the count-up from it.
     */
    public int startOffset = 0;
    /**
     * Set by enableFilterScan; makes retryScan call scanByFilter instead of only counting retries.
     */
    private boolean filterScan = false;
    private List<String> records = new ArrayList<>();
    /**
     * Rounds counted by retryScan; after 25 rounds retryScan gives up with state 32.
     */
    private int scanRetries = 0;
    /**
     * Devices offered to callers through getFoundDevices; cleared at the start of each scan and
     * filled by requestDeviceNameByMac, possibly from a network callback after the scan has ended.
     */
    private List<BtDeviceInfo> foundDevices = new ArrayList<>();
    /**
     * Devices already accepted in this scan, used to ignore repeated advertisements from the same
     * device; cleared together with foundDevices.
     */
    private List<BluetoothDevice> scannedDevices = new ArrayList<>();
    private boolean scanning = false;
    /**
     * Turns true with the first accepted scan result, which starts the delayed scan stop;
     * retryScan stops retrying once it is set.
     */
    private boolean deviceFound = false;
    /**
     * MAC to remark cache filled by successful server lookups; it lives as long as the singleton,
     * so a device seen again in a later scan skips the network request.
     */
    private Map<String, String> deviceNameCache = new HashMap<>();
    /**
     * startIsoScan passes an empty filter list, so every nearby advertiser reaches this callback
     * and the filtering happens in onScanResult.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            AppLog.infoWithTag("MyBluetoothManager", "onBatchScanResults()");
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // A result is accepted once per device, and only if isSupportedDevice accepts it and
            // it has an address; every result, accepted or not, is still logged with its RSSI
            // below.
            BluetoothDevice device = result.getDevice();
            //只添加未记录过、符合目标且有mac地址的设备
            if (!scannedDevices.contains(device) && device != null && isSupportedDevice(device) && device.getAddress() != null) {
                // The first accepted device schedules stopScanDelayed, which ends the scan three
                // seconds later, so devices advertising within that window can still be collected.
                if (!deviceFound) {
                    deviceFound = true;
                    stopScanDelayed(leScanner);
                }
                scannedDevices.add(device);
                requestDeviceNameByMac(device);
                // Any accepted device cancels the 20-second timeout; message 103 still posts its
                // summary.
                uiHandler.removeMessages(100);
                String deviceName;
                // BluetoothDevice.getName can return null, so the log text uses "null" in that
                // case.
                if (device.getName() == null) {
                    deviceName = "null";
                } else {
                    deviceName = device.getName();
                }
                ApiClient.getInstance().addContactAction("搜索到设备: " + deviceName + "--" + device.getAddress(), null);
                AppLog.debugWithTag("MyBluetoothManager", "搜索到设备: " + deviceName + "--" + device.getAddress());
            }
            AppLog.infoWithTag("MyBluetoothManager", "onScanResult() : " + device.getName() + " : 信号：" + result.getRssi() + " , 当前线程 : " + Thread.currentThread().getName());
        }


        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Messages 103 and 100 posted by startIsoScan stay queued, so the summary and the
            // timeout still run after a failed scan.
            scanning = false;
            stopScan();
            ApiClient.getInstance().addContactAction("搜索失败 errorCode：" + errorCode, null);

            AppLog.warnWithTag("MyBluetoothManager", "onScanFailed() : " + errorCode);
        }

    };
    private int measureStatus = 0;
    /**
     * GATT callbacks arrive on a Binder thread rather than the main thread, which is why most
     * state changes below are posted to MyApp.mainHandler before listeners are notified.
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        /**
         * GATT 客户端连接状态改变，连接或断开连接
         *
         * @param gatt     GATT 客户端
         * @param status   操作状态, [BluetoothGatt#GATT_SUCCESS]表示该操作成功。
         * @param newState GATT客户端的新连接状态
         */
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            AppLog.infoWithTag("MyBluetoothManager", "onConnectionStateChange gatt status : " + status + " newState : " + newState);

            //判断是否连接成功
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful status reaches this switch: a connection starts service
                // discovery, which continues in onServicesDiscovered, and a clean disconnect
                // closes and drops the GATT without queuing a new scan.
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        AppLog.debugWithTag("MyBluetoothManager", "newState = BluetoothProfile.STATE_CONNECTED");
                        bluetoothGatt.discoverServices();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        AppLog.warnWithTag("MyBluetoothManager", "newState = BluetoothProfile.STATE_DISCONNECTED");
                        if (null != bluetoothGatt) {
                            bluetoothGatt.close();
                        }
                        VitalSignsMonitor.INSTANCE.setTemperatureReady(false);
                        bluetoothGatt = null;
                        break;
                }
            } else if (status == 8) {
                // With status 8 a rescan is queued only when no session is running: while
                // checking, disconnectGatt(false) tears down without the 10-second restart.
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.errorWithTag("MyBluetoothManager", "bluetoothGattCallback 连接异常，错误码：8");
                        disconnectGatt(!checking);
                    }
                });
            } else if (status == 22) {
                // Status 22 tears the link down and queues a rescan 10 s later.
                AppLog.errorWithTag("MyBluetoothManager", "bluetoothGattCallback 未知错误，错误码：22");
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnectGatt(true);
                    }
                });
            } else if (status == 133) {
                // Status 133 retries the same device: teardown after 1 s and a new connectDevice
                // after 3 s.
                AppLog.warnWithTag("MyBluetoothManager", "status == 133 newState : " + newState);
                // Captured before the teardown because disconnectGatt calls resetDeviceInfo, which
                // sets connectedDevice to null before the 3 s retry runs. disconnectGatt(true)
                // also queues message 128, so a scan can start about 10 s after the teardown.
                final BluetoothDevice retryDevice = connectedDevice;

                //1秒后断开，3秒后重新连接
                MyApp.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disconnectGatt(true);
                    }
                }, 1000);

                MyApp.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectDevice(retryDevice);
                    }
                }, 3000);
            } else {
                // Any other failing status is handled like 22: teardown and a rescan after 10 s.
                AppLog.errorWithTag("MyBluetoothManager", "bluetoothGattCallback 连接异常，错误码：" + status);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnectGatt(true);
                    }
                });
            }
        }

        /**
         * 响应BluetoothGatt.readCharacteristic（BluetoothGattCharacteristic）操作的回调
         *
         * @param gatt           GATT 客户端
         * @param characteristic 已读取的 [BluetoothGattCharacteristic]
         * @param status         操作的完成状态
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            AppLog.infoWithTag("MyBluetoothManager", "onCharacteristicRead gatt : " + gatt + " status : " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                AppLog.infoWithTag("MyBluetoothManager", "aaaaa");
                // Logs each byte value of a successful read in turn.
                byte[] data = characteristic.getValue();
                for (int i = 0; i < data.length; i++) {
                    AppLog.infoWithTag("MyBluetoothManager", "  " + data[i]);
                }
                AppLog.infoWithTag("MyBluetoothManager", "读取成功" + data.toString());
                AppLog.infoWithTag("MyBluetoothManager", "bbbbbb");
            }
        }

        /**
         * 对 BluetoothGatt.writeCharacteristic（BluetoothGattCharacteristic）操作的回调
         * @param gatt           GATT 客户端
         * @param characteristic 写入的 [BluetoothGattCharacteristic]
         * @param status         操作的完成状态
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            AppLog.debugWithTag("MyBluetoothManager", "onCharacteristicWrite: status " + status);
            // Only successful writes log their bytes, as hex text from bytesToHex.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                AppLog.debugWithTag("MyBluetoothManager", "onCharacteristicWrite:发送数据成功：" + bytesToHex(characteristic.getValue()));
            }
        }

        /**
         * 远程设备上的特性发生了改变
         *
         * @param gatt           GATT 客户端
         * @param characteristic 更改的 [BluetoothGattCharacteristic]
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            // The firmware version is taken from the first notification whose text contains
            // "fw_version" and kept after that, so later packets skip this check; every packet,
            // the version packet included, still goes to dataParser.
            if (TextUtils.isEmpty(MyBluetoothManager.this.firmwareVersion)) {
                //判断firmwareVersion是否已经赋值过，防止重复赋值
                String receiveFwVersion = new String(data);
                // Decoded with the platform default charset; a packet counts wherever the marker
                // appears in its text.
                if (receiveFwVersion.contains("fw_version")) {
                    //找到了固件版本的数据包，给firmwareVersion赋值
                    MyBluetoothManager.this.firmwareVersion = receiveFwVersion;
                    //格式化fw_version=1.0.9
                    String[] split = receiveFwVersion.split("=");
                    // Example: "fw_version=1.0.9\r\n" splits into two parts and posts "1.0.9" once
                    // trailing whitespace is removed; text with no "=" or with more than one is
                    // posted whole, trimmed the same way.
                    if (split.length == 2) {
                        MyBluetoothManager.this.firmwareVersionLiveData.postValue(split[1].replaceAll("\\s+$", ""));
                    } else {
                        MyBluetoothManager.this.firmwareVersionLiveData.postValue(receiveFwVersion.replaceAll("\\s+$", ""));
                    }
                }
                AppLog.infoWithTag("MyBluetoothManager", "onCharacteristicChanged receiveFwVersion : " + firmwareVersion);
            }
            // dispatchPacket gets its own array, so the bytes the parser holds stay independent of
            // the characteristic's value.
            byte[] newData = Arrays.copyOf(data, data.length);
            for (int i = 0; i < data.length; i++) {
                newData[i] = data[i];
            }
            dataParser.dispatchPacket(newData);
        }

        /**
         * 响应 BluetoothGatt.readDescriptor（BluetoothGattDescriptor）操作的回调
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            AppLog.infoWithTag("MyBluetoothManager", "onDescriptorRead gatt : " + gatt + " status : " + status);
        }

        /**
         * 对BluetoothGatt.writeDescriptor（BluetoothGattDescriptor）操作的回调
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            AppLog.infoWithTag("MyBluetoothManager", "onDescriptorWrite gatt : " + gatt + " status : " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                AppLog.debugWithTag("MyBluetoothManager", "onDescriptorWrite-->描述符写入操作成功，蓝牙连接成功并通信桥梁成功打通！");
            } else {
                AppLog.warnWithTag("MyBluetoothManager", "onDescriptorWrite-->描述符写入操作失败");
            }
        }


        /**
         * 处理从设备发现的服务
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The first part only picks UUIDs, searching for the notify and write characteristics
            // only inside service 6e400001-b5a3-f393-e0a9-e50e24dcca9e; the part after the if/else
            // subscribes and reports the connection.
            AppLog.infoWithTag("MyBluetoothManager", "onServicesDiscovered gatt : " + gatt + " status : " + status);

            String notifyUUID = "";
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Reads services from the bluetoothGatt field rather than the gatt argument, so it
                // relies on the field still holding this connection.
                List<BluetoothGattService> services = bluetoothGatt.getServices();
                for (BluetoothGattService item_service : services) {
                    List<BluetoothGattCharacteristic> characteristics = item_service.getCharacteristics();
                    String service_uuid_substring = item_service.getUuid().toString();
                    if (service_uuid_substring.equals("6e400001-b5a3-f393-e0a9-e50e24dcca9e")) {
                        for (BluetoothGattCharacteristic result_char : characteristics) {
                            if (result_char.getDescriptor(AppConstants.CCCD_UUID) != null) {
                                // If several characteristics carry the CCCD descriptor, the last
                                // one in the service's list becomes the notify channel.
                                notifyUUID = result_char.getUuid().toString();
                                AppLog.infoWithTag("MyBluetoothManager", "charUUID :" + result_char.getUuid() + " , CCCD_ID != null");
                            } else {
                                AppLog.warnWithTag("MyBluetoothManager", "charUUID :" + result_char.getUuid() + " , CCCD_ID = null");
                            }
                            if ((result_char.getProperties() | BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {

                                // Of the logged characteristics, only the one with UUID
                                // 6e400002-b5a3-f393-e0a9-e50e24dcca9e is kept for writes; if it
                                // is absent, writeCharacteristic stays null and the later write
                                // calls only log.
                                if ("6e400002-b5a3-f393-e0a9-e50e24dcca9e".equals(result_char.getUuid().toString())) {
                                    writeCharacteristic = result_char;
                                }
                                AppLog.infoWithTag("MyBluetoothManager", "WRITE serviceUUID :" + item_service.getUuid() + "  charUUID :" + result_char.getUuid());
                            }
                        }
                    }
                }

            } else {
                AppLog.infoWithTag("MyBluetoothManager", gatt.getServices().toString() + "111");
                AppLog.infoWithTag("MyBluetoothManager", status + "111");
            }
            //订阅通道
            String finalNotifyUUID = notifyUUID;
            //为空时返回错误状态
            if (TextUtils.isEmpty(finalNotifyUUID)) {
                // No notify characteristic was found, whether discovery failed or the service
                // lacks one, so state 40 is reported and no subscription or preference write
                // happens.
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothState = 40;
                        notifyBluetoothState(40, "未找到匹配的特征值，请重新尝试！");
                    }
                });
            } else {
                //连接成功后缓存连接成功的蓝牙设备mac地址
                HashMap<String, String> map = new HashMap<>();
                // Needs connectedDevice set beforehand, as connectRemoteDevice and
                // setConnectedDevice do, because connectDevice leaves it unchanged;
                // resetDeviceInfo removes the saved MAC and name again.
                map.put(DEVICE_MAC_KEY, connectedDevice.getAddress());
                map.put(DEVICE_NAME_KEY, connectedDevice.getName());
                // After saving, the bytes 0x10 0x00 are written at once, the firmware request 1 s
                // later and the CCCD descriptor 300 ms later; the platform handles one GATT
                // request at a time, and these delays keep the three requests apart.
                PreferenceHelper.Companion.requireInstance().putAll(map);
                //执行写入操作，让设备进入可接受数据状态
                writeCharacteristicValue(writeCharacteristic, "0x10 0x00");
                //获取固件版本号
                MyApp.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendFirmwareVersionRequest();
                    }
                }, 1000);
                // Looks the service up again by UUID; it exists here because a CCCD characteristic
                // was found inside it.
                gattService = bluetoothGatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
                //给通道赋值notifyUUID
                BluetoothGattCharacteristic notifyCharacteristic = gattService.getCharacteristic(UUID.fromString(finalNotifyUUID));
                //打开通知
                boolean isBtEnabled = bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);
                // setCharacteristicNotification only enables delivery on the phone; the device
                // starts sending once the CCCD descriptor below is written with
                // ENABLE_NOTIFICATION_VALUE.
                AppLog.infoWithTag("MyBluetoothManager", "setCharacteristicNotification : " + isBtEnabled);

                MyApp.mainHandler.postDelayed(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        UUID cccd_uuid = AppConstants.CCCD_UUID;
                        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(cccd_uuid);
                        //设置通知功能
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // The delayed write is skipped if the connection was torn down during the
                        // 300 ms wait.
                        if (bluetoothGatt != null) {
                            bluetoothGatt.writeDescriptor(descriptor);
                        }
                    }
                }, 300);
                // bluetoothConfig.scheduleCheck reports state 34 again later, on top of the
                // immediate report posted next.
                listenDeviceReady();
                //连接蓝牙完成
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothState = 34;
                        notifyBluetoothState(34, "");
                    }
                });
            }
        }
    };
    public String firmwareVersion = "";
    public final MutableLiveData<String> firmwareVersionLiveData = new MutableLiveData<>("");
    public BluetoothGattCharacteristic writeCharacteristic = null;
    public boolean pendingRestart = false;
    // Set when the server refuses to add the connected device.
    public boolean deviceUnregistered = false;
    // Battery percentage of the wearable, from its latest battery reading.
    public final MutableLiveData<Integer> batteryData = new MutableLiveData<>(0);
    public int spareInt = 0;


    /**
     * initMaps, from BleManager, runs once because the constructor is reached only through
     * getInstance.
     */
    private MyBluetoothManager() {
        initMaps();
    }

    private boolean isBleSupported() {
        return application.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 根据mac地址获取设备名称并加入已发现设备列表
     */
    private void requestDeviceNameByMac(BluetoothDevice device) {
        // A cache hit adds the device at once with the third BtDeviceInfo argument true; the cache
        // holds only the remark, not the registration flag.
        if (deviceNameCache.containsKey(device.getAddress())) {
            BtDeviceInfo info = new BtDeviceInfo(device, deviceNameCache.get(device.getAddress()), true);
            AppLog.debugWithTag("MyBluetoothManager", "requestDeviceNameByMac 添加设备111 mac= " + device.getAddress());
            foundDevices.add(info);
        } else {
            // A cache miss queries the server by MAC; errors are ignored, so such a device stays
            // in scannedDevices but never reaches foundDevices in this scan.
            ApiClient.getInstance().getDeviceNameByMac(device.getAddress(), new ResultCallback<DeviceNameMacEntity>() {
                @Override
                public void onError(int code, @Nullable String message) {
                }

                @Override
                public void onSuccess(@Nullable DeviceNameMacEntity data) {
                    if (data != null && data.getData() != null && data.getData().getList() != null) {
                        for (int i = 0; i < data.getData().getList().size(); i++) {
                            DeviceNameMacEntity.DeviceNameMacInfo item = data.getData().getList().get(i);
                            // Only list entries whose MAC equals this device's address are used;
                            // each updates the cache and adds a BtDeviceInfo marked registered
                            // only when is_reg() is 1, so duplicate entries add duplicate devices.
                            if (item.getMac().equals(device.getAddress())) {
                                deviceNameCache.put(device.getAddress(), item.getRemark());
                                BtDeviceInfo info = new BtDeviceInfo(device, item.getRemark(), 1 == item.is_reg());
                                AppLog.debugWithTag("MyBluetoothManager", "requestDeviceNameByMac 添加设备222 mac= " + device.getAddress());
                                foundDevices.add(info);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The map fill and DataParser creation happen only on the first call; init(Application) is
     * separate and still needed before scanning.
     */
    public static MyBluetoothManager getInstance() {
        if (instance == null) {
            instance = new MyBluetoothManager();
            deviceTypes.put("100", 100);
            deviceTypes.put("101", 101);
            deviceTypes.put("107", 107);
            deviceTypes.put("106", 106);
            deviceTypes.put("104", 104);
            deviceTypes.put("109", 109);
            deviceTypes.put("102", 102);
            deviceTypes.put("111", 111);
            deviceTypes.put("108", 108);
            deviceTypes.put("110", 110);
            deviceTypes.put("112", 112);
            deviceTypes.put("113", 113);

            dataParser = new DataParser(instance);
        }
        return instance;
    }

    /**
     * Called from scanByFilter, so observers attach on the first filter scan; the flag makes later
     * calls return at once.
     */
    private void registerObservers() {
        if (observersRegistered) {
            return;
        }
        observersRegistered = true;
        spoViewModel.getErrorCodeLiveData().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // A zero SpO2 value is only logged as an invalid reading; other values are kept
                // only while checking, recorded with timestamps in spo2Values and dataList112, and
                // sent to listeners as type 112 on the main thread.
                if (value == 0) {
                    AppLog.warnWithTag("MySPOBluetoothManager", "数据无效，可能已摘下设备");
                } else {
                    if (checking) {
                        AppLog.debugWithTag("MySPOBluetoothManager", "血氧 ： " + value);
                        ParseValue parseValue = new ParseValue();
                        parseValue.value = value;
                        parseValue.type = 112;

                        recordIntValue(spo2Values, value);
                        recordIntValue(dataList112, value);
                        MyApp.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                VitalSignsMonitor.INSTANCE.setSpo2(value);
                                notifyParseValue(parseValue);
                            }
                        });
                    } else {
                        AppLog.warnWithTag("MySPOBluetoothManager", "血氧 ： 未在监测中，不发送数据");

                    }
                }
            }
        });

        bpViewModel.getBatteryLevel().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                AppLog.debugWithTag("MyBluetoothManager", "血压status ： " + integer);
                // The value 4 from this LiveData starts a blood pressure measurement through
                // BpMeasureManager, unless one is already marked as measuring.
                if (integer == 4) {
                    BpMeasureManager measureManager = BpMeasureManager.INSTANCE;
                    if (!measureManager.getMeasuring()) {
                        measureManager.setMeasuring(true);
                        measureManager.scheduleMeasure();
                    }
                }
            }
        });

        bpViewModel.getMeasureResult().observeForever(new Observer<PacketParser.BpResult>() {
            @Override
            public void onChanged(PacketParser.BpResult result) {
                AppLog.debugWithTag("MyBluetoothManager", "血压 dataBpResult ： " + result.toString());
                // Only results with extra 0x05 that arrive while a measurement is marked running
                // are used; clearing the flag at the end drops a repeated result until the next
                // measurement starts.
                if (result.getExtra() == 0x05) {
                    BpMeasureManager measureManager = BpMeasureManager.INSTANCE;
                    if (measureManager.getMeasuring()) {
                        AppLog.infoWithTag("MyBluetoothManager", "血压监测成功去更新UI");

                        ParseValue parseValue = new ParseValue();
                        parseValue.value = result.getSysPressure();
                        parseValue.valueSpare = result.getDiaPressure();
                        // Example: systolic 120, diastolic 80, mean 93 and pulse 70 give
                        // bpValueText "120/80" and the stored text "80|120|93|70", diastolic
                        // first.
                        bpValueText = result.getSysPressure() + "/" + result.getDiaPressure();
                        parseValue.type = 113;

                        String valueText = result.getDiaPressure() + "|" + result.getSysPressure() + "|" + result.getMeanPressure() + "|" + result.getPulseRate();
                        recordTextValue(valuesG, valueText);
                        recordTextValue(dataList113, valueText);
                        MyApp.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                VitalSignsMonitor.INSTANCE.setBloodPressure(result.getSysPressure());
                                notifyParseValue(parseValue);
                            }
                        });
                        measureManager.setMeasuring(false);

                    }
                }
            }
        });

        bpStateLiveData.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Blood pressure connection true/false maps to states 52/53; SpO2 maps to 51/50
                // below.
                if (aBoolean) {
                    notifyBluetoothState(52, "");
                } else {
                    notifyBluetoothState(53, "");
                }
            }
        });

        spoStateLiveData.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    notifyBluetoothState(51, "");
                } else {
                    notifyBluetoothState(50, "");
                }
            }
        });
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isAutoReconnect() {
        return this.autoReconnect;
    }


    /**
     * Listeners get either a parse value with a null list or a list with a null parse value
     * through the same onWaveData method, so they must handle both nulls.
     */
    public void notifyParseValue(ParseValue parseValue) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onWaveData(null, parseValue);
        }
    }

    public void notifyWaveData(List<Integer> dataList) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onWaveData(dataList, null);
        }
    }

    /**
     * Returns 0 without asking when Android 12 or later lacks BLUETOOTH_CONNECT; otherwise returns
     * 1 after launching the system enable dialog with request code 20, whose result comes back to
     * the activity's onActivityResult.
     */
    public int requestEnableBluetooth(Activity activity) {
        if (AppUtils.isAndroid12OrAbove()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyApp.appContext, "请授权开启蓝牙功能的权限", Toast.LENGTH_SHORT).show();
                return 0;
            }
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, 20);
        AppLog.debugWithTag("MyBluetoothManager", "请求打开蓝牙");
        return 1;
    }

    public void removeListener(OnEcgDataListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Public scan entry: checks runtime permissions, skips when bluetooth is unavailable (10) or a
     * scan is running (30), then runs startIsoScan and attaches the LiveData observers.
     */
    public void scanByFilter() {
        if (null != bluetoothGatt) {
            bluetoothGatt = null;
        }
        PermissionManager pm = PermissionManager.INSTANCE;
        if (!pm.hasAllPermissions(MyApp.appContext)) {
            AppLog.warnWithTag("MyBluetoothManager", "权限未授权，无法扫描");
            return;
        }
        // State 10 is set in init when the adapter is missing or off, and state 30 by startIsoScan
        // while scanning; both cases return without notifying listeners.
        if (10 == bluetoothState) {
            return;
        }
        if (30 == bluetoothState) {
            AppLog.warnWithTag("MyBluetoothManager", "正在检索，无需重复搜索");
            return;
        }

        // startIsoScan repeats these resets; doing them here as well leaves the lists empty even
        // when the Android 12 permission check below returns early.
        deviceFound = false;
        scanning = true;
        foundDevices.clear();
        scannedDevices.clear();

        int android_sdk_int = Build.VERSION.SDK_INT;
        AppLog.debugWithTag("MyBluetoothManager", "scanByFilter() " + android_sdk_int);
        if (android_sdk_int >= Build.VERSION_CODES.S) {
            //系统安卓版本为12以上
            if (ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyApp.appContext, "未获取蓝牙扫描权限，请在设置中授权后方可使用！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // startIsoScan repeats the state guards and sets state 30 itself, which makes a second
        // scanByFilter call stop at the guard above.
        dataReady = false;
        startIsoScan();
        registerObservers();
    }


    /**
     * Also the restart path for message 128 and resumeScan, which skip the permission checks done
     * in scanByFilter.
     */
    @SuppressLint("MissingPermission")
    private void startIsoScan() {
        if (null != bluetoothGatt) {
            bluetoothGatt = null;
        }
        if (10 == bluetoothState) {
            return;
        }
        if (30 == bluetoothState) {
            AppLog.warnWithTag("MyBluetoothManager", "正在检索，无需重复搜索22222");
            return;
        }
        // Without an enabled adapter the scan is dropped quietly and the current state is kept.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            scanning = false;
            return;
        }

        deviceFound = false;
        scanning = true;
        foundDevices.clear();
        scannedDevices.clear();

        int android_sdk_int = Build.VERSION.SDK_INT;
        AppLog.debugWithTag("MyBluetoothManager", "scanIsoKangDevice() " + android_sdk_int);

        // State 30 is what the guards above and in scanByFilter test to reject overlapping scans;
        // message 103 later reports 31, or message 100 reports 32.
        bluetoothState = 30;
        notifyBluetoothState(30, "");
        leScanner = bluetoothAdapter.getBluetoothLeScanner();
        // Low-latency mode with no filters returns results fastest, for every advertiser.
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        ArrayList<ScanFilter> filters = new ArrayList<>();
        leScanner.startScan(filters, scanSettings, scanCallback);
        // A queued restart is cancelled so it cannot start a second scan on top of this one; the
        // 103 summary follows after 5 s and the 100 timeout after 20 s.
        uiHandler.removeMessages(128);
        //5秒后统计搜索结果
        uiHandler.sendEmptyMessageDelayed(103, 5000);
        //20秒后仍未找到设备视为超时
        uiHandler.sendEmptyMessageDelayed(100, 20000);
    }

    private void setChecking(boolean checking) {
        AppLog.debugWithTag("MyBluetoothManager", "setChecking: " + checking);
        this.checking = checking;
    }


    /**
     * 开始计时：倒计时或正计时
     */
    private void startTimer() {
        // Upload type "0" counts down; any other type counts up.
        if ("0".equals(uploadType)) {
            int checkMaxTime = AppSettings.Companion.getInstance().getMaxCheckTime();
            // Example: maximum 3600 and startOffset 600 give a 3000-second countdown; an offset of
            // 0, or one at or above the maximum, uses the full maximum.
            if (startOffset > 0 && startOffset < checkMaxTime) {
                totalDuration = checkMaxTime - startOffset;
            } else {
                totalDuration = checkMaxTime;
            }
            // 创建一个从1秒开始，间隔为1秒的序列
            Observable.interval(1, 1, TimeUnit.SECONDS)
                    .take(totalDuration)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // The disposable is kept so stopChecking can end the countdown early;
                            // on subscription listeners first see the full duration formatted by
                            // TimeFormatter.
                            disposable = d;
                            for (OnEcgDataListener listener : listeners) {
                                listener.onTimeChanged(TimeFormatter.INSTANCE.formatDuration(totalDuration));
                            }
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            // interval emits 0, 1, 2 and so on one second apart, so with
                            // totalDuration 3000 the first tick shows 2999 and the last tick
                            // (value 2999) shows 0; take then completes the stream.
                            int remainSeconds = (int) (totalDuration - aLong - 1);
                            String time = TimeFormatter.INSTANCE.formatDuration(remainSeconds);
                            for (OnEcgDataListener listener : listeners) {
                                listener.onTimeChanged(time);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Reaching zero sends "finish" to listeners and ends the session with
                            // reset, which also sends the final upload "1".
                            for (OnEcgDataListener listener : listeners) {
                                listener.onTimeChanged("finish");
                            }
                            stopChecking(true);
                        }
                    });
        } else {
            // The count-up resumes from startOffset when it is positive; otherwise it continues
            // from elapsedSeconds, which stopTimer(false) keeps and stopTimer(true) zeroes.
            if (startOffset > 0) {
                elapsedSeconds = startOffset;
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread and skips ticks without counting while
                    // timerPaused is true; the text is posted to the main thread. Example:
                    // startOffset 30 shows 31 at the first tick, which fires at once because the
                    // delay is 0.
                    if (!timerPaused) {
                        elapsedSeconds++;
                        String timerString = TimeFormatter.INSTANCE.formatDuration((int) elapsedSeconds);

                        MyApp.mainHandler.post(() -> {
                            for (OnEcgDataListener listener : listeners) {
                                listener.onTimeChanged(timerString);
                            }
                        });
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @SuppressLint("MissingPermission")
    private void connectRemoteDevice(String mac) {
        // State 33 is set without notifying listeners; connectDevice later posts state 1.
        bluetoothState = 33;
        // connectedDevice and deviceMac are set before the permission check, so they hold the
        // target even if the connection is refused; getRemoteDevice throws
        // IllegalArgumentException for a malformed MAC.
        BluetoothDevice device = connectedDevice = bluetoothAdapter.getRemoteDevice(mac);
        deviceMac = mac;
        if (device != null) {
            AppLog.infoWithTag("MyBluetoothManager", "获取到目标设备 : " + connectedDevice.getBondState());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyApp.appContext, "未获取蓝牙连接权限，请在设置中授权后方可使用！", Toast.LENGTH_SHORT).show();
                return;
            }
            // systemBluetoothManager is assigned in init only when the BLE feature exists. An
            // existing GATT link to the same device skips the connect call.
            if (!systemBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).contains(connectedDevice)) {
                connectDevice(connectedDevice);
            }
        } else {
            AppLog.warnWithTag("MyBluetoothManager", "未获取到目标设备");
        }
    }

    @SuppressLint("MissingPermission")
    private void stopScan() {
        // leScanner is assigned by startIsoScan, so this relies on a scan having been started
        // before.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            leScanner.stopScan(scanCallback);
        }
    }

    @SuppressLint("MissingPermission")
    private void disconnectGatt(boolean reconnect) {
        // Tears the link down: marks temperature not ready, stops bluetoothConfig waiting, closes
        // the GATT, clears the MAC, write characteristic and dataReady, removes the saved device
        // and reports state 0; the rescan is queued only when reconnect is true.
        VitalSignsMonitor.INSTANCE.setTemperatureReady(false);
        bluetoothConfig.setWaiting(false);
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt.disconnect();
        }
        deviceMac = "";
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
        bluetoothGatt = null;
        writeCharacteristic = null;
        dataReady = false;
        bluetoothState = 0;
        resetDeviceInfo();
        notifyBluetoothState(bluetoothState, "");
        if (reconnect) {
            //10秒后重新搜索
            uiHandler.removeMessages(128);
            // Replacing any queued 128 leaves one restart pending, 10 s after the latest teardown.
            uiHandler.sendEmptyMessageDelayed(128, 10000L);
        }
    }

    /**
     * 写入 0x10 0x00，让设备进入可接受数据状态
     */
    private void writeCharacteristicValue(BluetoothGattCharacteristic characteristic, String command) {
        // Also needs an open bluetoothGatt; the only caller here is onServicesDiscovered.
        if (characteristic == null) {
            AppLog.errorWithTag("MyBluetoothManager", "writeCharacteristic Characteristic is null");
            return;
        }
        // The bytes 16, 0 are 0x10 0x00. WRITE_TYPE_DEFAULT asks for a write response, so the
        // outcome is reported in onCharacteristicWrite.
        characteristic.setValue(new byte[]{16, 0});
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // false means the platform did not queue the request.
        if (bluetoothGatt.writeCharacteristic(characteristic)) {
            AppLog.infoWithTag("MyBluetoothManager", "writeCharacteristic 写入请求已发送");
        } else {
            AppLog.errorWithTag("MyBluetoothManager", "writeCharacteristic 写入请求失败");
        }
    }

    private void stopScanDelayed(BluetoothLeScanner scanner) {
        AppLog.debugWithTag("MyBluetoothManager", "延迟关闭搜索");
        // The 3 s delay lets more devices be collected before stopScan runs and scanning turns
        // false.
        MyApp.mainHandler.postDelayed(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                AppLog.debugWithTag("MyBluetoothManager", "关闭搜索");
                stopScan();
                scanning = false;
            }
        }, 3000L);
    }

    private void connectByMac(String mac) {
        connectRemoteDevice(mac);
    }

    /**
     * Starts the SpO2 manager at once and the blood pressure manager 15 s later, both on the
     * leScanner created by startIsoScan, so a scan must have been started first.
     */
    public void startSpoAndBpManagers() {
        (spoManager = new SpoBluetoothManager(leScanner, this, application)).startScan();
        SpoBluetoothManager2.INSTANCE.setViewModel(spoViewModel);
        MyApp.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bpManager = new BpBluetoothManager2(leScanner, MyBluetoothManager.this, application);
                BpMeasureManager measureManager = BpMeasureManager.INSTANCE;
                // BpMeasureManager gets its listener before observeChecking and before the blood
                // pressure scan starts.
                measureManager.setListener(bpManager);
                measureManager.observeChecking();
                bpManager.startScan();
                BpBluetoothManager3.INSTANCE.setViewModel(bpViewModel);
            }
        }, 15000L);
    }

    /**
     * Counterpart of the pendingRestart check in message 128: only if a restart was held back, it
     * clears the flag and scans at once.
     */
    public void resumeScan() {
        if (pendingRestart) {
            pendingRestart = false;
            startIsoScan();
        }
    }

    /**
     * Sends the text "dfu" as UTF-8 on the write characteristic, and does nothing when no
     * connection or write characteristic exists; the logged boolean says whether the platform
     * queued the write.
     */
    public void sendDfuCommand() {
        if (writeCharacteristic != null && bluetoothGatt != null) {
            byte[] bytes = "dfu".getBytes(StandardCharsets.UTF_8);
            writeCharacteristic.setValue(bytes);
            AppLog.debugWithTag("MyBluetoothManager", "发送dfu结果：" + bluetoothGatt.writeCharacteristic(writeCharacteristic));
        }
    }

    public void sendFirmwareVersionRequest() {
        String message;
        if (writeCharacteristic == null) {
            message = "sendFirmwareVersionRequest: writeCharacteristic == null";
        } else if (bluetoothGatt == null) {
            message = "sendFirmwareVersionRequest: bluetoothGatt == null";
        } else {
            // getBytes uses the platform default charset; the reply arrives as a notification and
            // is picked up in onCharacteristicChanged.
            byte[] bytes = "fw_version?\n".getBytes();
            writeCharacteristic.setValue(bytes);
            message = "sendFirmwareVersionRequest: " + bluetoothGatt.writeCharacteristic(writeCharacteristic);
        }
        AppLog.debugWithTag("MyBluetoothManager", message);
    }

    /**
     * device must be non-null; the name and address set here are what onServicesDiscovered saves
     * to preferences.
     */
    public void setConnectedDevice(BluetoothDevice device) {
        deviceName = device.getName();
        deviceMac = device.getAddress();
        connectedDevice = device;
    }

    /**
     * Each record method stores nothing outside a session; entries are "millis:value", for example
     * "12345:36.5" here and "12345:97" for an int.
     */
    public void recordFloatValue(List<String> dataList, float value) {
        if (!checking) return;
        dataList.add(System.currentTimeMillis() + ":" + value);
    }

    public void recordIntValue(List<String> dataList, int value) {
        if (!checking) return;
        dataList.add(System.currentTimeMillis() + ":" + value);
    }


    public void setMeasureData(String measureData) {
        this.measureData = measureData;
    }

    public void recordTextValue(List<String> dataList, String value) {
        if (!checking) return;
        dataList.add(System.currentTimeMillis() + ":" + value);
    }

    public void setPendingUploadId(String id) {
        pendingUploadId = id;
    }

    /**
     * Unlike the other record methods, stores the bare number without a timestamp.
     */
    public void recordPlainValue(List<String> dataList, int dataValues) {
        if (!checking) return;
        dataList.add(String.valueOf(dataValues));
    }

    public void setDetectionInfos(List<DetectionEntity.DetectionInfo> detectionInfos) {
        this.detectionInfos = detectionInfos;
    }

    /**
     * 缓存波形数据，每满1秒合并为一条记录
     */
    public void recordWaveData(List<Integer> dataList) {
        // Outside a session nothing is buffered. The first call of a session opens the one-second
        // window, because stopChecking resets lastSyncTime to 0.
        if (!checking) return;
        if (lastSyncTime == 0) lastSyncTime = System.currentTimeMillis();
        pendingIds.addAll(dataList);
        // Adds 9 per call, whatever the list length.
        pendingSampleCount += 9;
        // Example: calls with [1,2], [3] and [4] within one second, then a call past the mark with
        // [5], produce one entry "millis:1|2|3|4|5" in valuesH; buffer and counter then restart
        // empty.
        if (System.currentTimeMillis() - lastSyncTime >= 1000L) {
            lastSyncTime = System.currentTimeMillis();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < pendingIds.size(); i++) {
                if (i != 0) buffer.append("|");
                buffer.append(pendingIds.get(i));
            }
            valuesH.add(System.currentTimeMillis() + ":" + buffer.toString());
            pendingIds.clear();
            pendingSampleCount = 0;
        }
    }

    /**
     * Any status of 3 or less during a session reports state 36 with its errorMessages text;
     * bluetoothState itself is not changed.
     */
    public void setMeasureStatus(int status) {
        measureStatus = status;
        if (status <= 3) {
            if (checking) {
                notifyBluetoothState(36, errorMessages.get(36));
            }
        }
    }

    /**
     * Null listeners are ignored but duplicates are not, so a listener added twice is notified
     * twice.
     */
    public void addListener(OnEcgDataListener l) {
        if (null != l) {
            listeners.add(l);
        }
    }

    public void listenDeviceReady() {
        // The callback, run when bluetoothConfig's check fires, sets and reports state 34;
        // returning null satisfies the Kotlin Function0<Unit> signature.
        bluetoothConfig.scheduleCheck(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MyBluetoothManager.this.bluetoothState = 34;
                notifyBluetoothState(34, "");
                return null;
            }
        });
    }

    /**
     * 判断蓝牙是否打开
     */
    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Drops the current id, then sends the upload with empty fields through onSyncSuccess.
     */
    public void resetUpload() {
        clearUploadId();
        onSyncSuccess();
    }

    /**
     * 未找到目标设备时重试扫描
     */
    public void retryScan() {
        // Once a device has been accepted there is nothing to retry.
        if (deviceFound) return;
        if (filterScan) {
            scanByFilter();
        } else {
            // Without filter scan this only re-posts message 102 every 500 ms; after 25 rounds,
            // about 12.5 s, it reports state 32 with an empty message.
            if (scanRetries < 25) {
                scanRetries += 1;
                uiHandler.sendEmptyMessageDelayed(102, 500L);
            } else {
                bluetoothState = 32;
                notifyBluetoothState(32, "");
            }
        }
    }


    /**
     * The pending id becomes the session id before onCheckIdReceived starts the session, so
     * uploads during the session use it.
     */
    public void startCheck() {
        currentUploadId = pendingUploadId;
        pendingUploadId = "";
        onCheckIdReceived();
    }

    public void clearUploadId() {
        currentUploadId = "";
    }

    /**
     * 蓝牙断开需要重置信息
     */
    public void resetDeviceInfo() {
        // Clears the in-memory device and the two preference keys written by onServicesDiscovered.
        connectedDevice = null;
        ArrayList<String> keys = new ArrayList<>();
        keys.add(DEVICE_MAC_KEY);
        keys.add(DEVICE_NAME_KEY);
        PreferenceHelper.Companion.requireInstance().removeAll(keys);
    }

    public void stopChecking(boolean reset) {
        // With reset, the final upload "1" goes out before the timers stop and elapsedSeconds is
        // zeroed; without it, elapsedSeconds is kept so the next count-up continues from it.
        if (reset) {
            uploadData("1");
        }
        stopTimer(reset);
        // Disposing ends an unfinished countdown, so its onComplete, and with it a second
        // stopChecking call, does not run.
        if (disposable != null) {
            disposable.dispose();
        }
        setChecking(false);
        // setValue needs the main thread; the countdown's onComplete reaches here on it through
        // observeOn.
        checkingLiveData.setValue(false);
        uiHandler.removeMessages(101);
        // The next session's first recordWaveData call opens a fresh one-second window.
        lastSyncTime = 0;
    }

    /**
     * Does not update connectedDevice, so callers set it first when onServicesDiscovered needs to
     * save it.
     */
    public void connectDevice(BluetoothDevice btDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //系统安卓版本为12以上
            //确保拥有 BLUETOOTH_CONNECT 权限
            if (ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyApp.appContext, "未获取蓝牙连接权限，请在设置中授权后方可使用！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The state-1 report is posted, so listeners see it after this method returns, even when
        // it is called on the main thread.
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bluetoothState = 1;
                notifyBluetoothState(1, "");
            }
        });
        // An existing GATT is closed before a new one is opened, so one connection object is kept
        // at a time.
        if (null != bluetoothGatt) {
            //reconnect
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        AppLog.infoWithTag("MyBluetoothManager", "connectBluetooth 建立通道");

        // autoConnect false makes a direct connection attempt and TRANSPORT_LE forces LE on
        // dual-mode devices; all results arrive in gattCallback.
        bluetoothGatt = btDevice.connectGatt(application, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Cancels and drops both timer objects; reset decides whether the count-up restarts at 0 or
     * continues.
     */
    public void stopTimer(boolean reset) {
        if (timer != null) {
            timer.cancel();  // 取消定时器
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();  // 取消定时任务
            timerTask = null;
        }

        if (reset) {
            elapsedSeconds = 0;
        }
    }

    /**
     * Reports a failure for the current id and device MAC; on success the pending id is cleared,
     * and errors are ignored.
     */
    public void reportDataFail() {
        ApiClient.getInstance().reportDataFail(currentUploadId, deviceMac, new ResultCallback<UploadCheckDataEntity>() {
            @Override
            public void onError(int code, @Nullable String message) {
            }

            @Override
            public void onSuccess(@Nullable UploadCheckDataEntity data) {
                pendingUploadId = "";
            }
        });
    }

    /**
     * Does nothing without an open GATT, or on Android 12 or later without BLUETOOTH_CONNECT.
     * Otherwise it stops the scan, closes the main link, sets state 0 without notifying listeners
     * and disconnects the SpO2 and blood pressure managers; unlike disconnectGatt it keeps the
     * saved device and queues no rescan.
     */
    public void disconnect(Context context) {
        if (null != bluetoothGatt) {
            if (AppUtils.isAndroid12OrAbove()) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            stopScan();
            bluetoothGatt.disconnect();
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
            bluetoothGatt = null;
            bluetoothState = 0;
            if (spoManager != null) {
                spoManager.disconnect();
            }
            if (bpManager != null) {
                bpManager.disconnect();
            }
        }
    }


    public int getBluetoothState() {
        return bluetoothState;
    }

    public String getCurrentUploadId() {
        return currentUploadId;
    }


    public void enableFilterScan() {
        filterScan = true;
    }


    public String getBpValueText() {
        return bpValueText;
    }

    public int getStepValue() {
        return stepValue;
    }


    @Override
    public void onSyncSuccess() {
        // Sends an upload whose text fields are all empty except a final "0", with the flag true.
        uploadCheckData("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", true);
    }


    public int getRTorValue() {
        return rTorValue;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public String getMeasureData() {
        return measureData;
    }

    public String getPendingUploadId() {
        return pendingUploadId;
    }

    public List<DetectionEntity.DetectionInfo> getDetectionInfos() {
        return detectionInfos;
    }

    public int getMeasureStatus() {
        return measureStatus;
    }

    /**
     * Starts a session: timestamps and buffers are reset, checking turns true and is published,
     * the first periodic upload is queued after getCheckInterval seconds and the timer starts; it
     * must run on the main thread because of setValue.
     */
    @Override
    public void onCheckIdReceived() {
        started = true;
        hasUploadId = false;
        lastSeenTime = System.currentTimeMillis();
        AppLog.debugWithTag("MyBluetoothManager", "connectedDeviceMac : " + deviceMac);
        clearSyncBuffers();
        setChecking(true);
        checkingLiveData.setValue(true);
        uiHandler.sendEmptyMessageDelayed(101, AppSettings.Companion.getInstance().getCheckInterval() * 1000);
        startTimer();
    }


    public List<BtDeviceInfo> getFoundDevices() {
        return foundDevices;
    }

    public void init(Application app) {
        // Only the first non-null Application is taken; later calls change nothing, the receiver
        // registration included.
        if (application == null && app != null) {
            application = app;
            // systemBluetoothManager stays null on devices without BLE, and connectRemoteDevice
            // uses it.
            if (isBleSupported()) {
                //获取系统的BluetoothManager对象
                systemBluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            //获取系统的BluetoothAdapter对象,如果手机没有蓝牙设备会返回null
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            //不支持蓝牙或蓝牙未开启
            if (null == bluetoothAdapter || !bluetoothAdapter.isEnabled()) {
                // State 10 makes scanByFilter and startIsoScan return without scanning.
                bluetoothState = 10;
            }
            PermissionManager pm = PermissionManager.INSTANCE;
            // If both checks fail, state 70 replaces 10.
            if (!pm.hasAllPermissions(app)) {
                // 无权限，设置到错误状态
                bluetoothState = 70;
            }
            // listeners gets a new empty list here, so listeners added before init are dropped.
            listeners = new ArrayList<>();
            // The receiver is told about adapter on/off changes through ACTION_STATE_CHANGED.
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            application.registerReceiver(bluetoothStateReceiver, filter);
        }
    }

    public boolean isChecking() {
        return checking;
    }

    /**
     * Compares by MAC address; false when nothing is connected, and device must be non-null.
     */
    public boolean isConnectedDevice(BluetoothDevice device) {
        return null != connectedDevice && connectedDevice.getAddress().equals(device.getAddress());
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Compares thread ids of the main looper's thread and the calling thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public boolean isDataReady() {
        return dataReady;
    }

    // The wearable counts as connected once its first battery reading has moved the state to 2.
    public boolean isConnected() {
        return bluetoothState == STATE_CONNECTED;
    }
}
