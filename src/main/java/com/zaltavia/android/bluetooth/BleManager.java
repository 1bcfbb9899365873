/*
 * Holds shared Bluetooth LE device state and upload logic for a concrete manager. It collects
 * vital-sign readings as strings in per-kind buffers, joins them into comma-separated text and
 * posts them through ApiClient. uploadData snapshots and clears the buffers, and uploadCheckData
 * saves its arguments in uploadPayload so UploadResultCallback can resend them after a failure. A
 * successful response stores the returned check id, publishes its warning through warningData and
 * may call onCheckIdReceived. A response with code -1 sets authExpired and runs syncDevice, whose
 * success calls onSyncSuccess; adapter state changes reach the listeners through
 * bluetoothStateReceiver once it is registered.
 */
package com.zaltavia.android.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import androidx.annotation.Nullable;

import com.zaltavia.android.callback.OnEcgDataListener;
import com.zaltavia.android.callback.ResultCallback;
import com.zaltavia.android.entity.SyncDeviceEntity;
import com.zaltavia.android.entity.UploadCheckDataEntity;
import com.zaltavia.android.network.ApiClient;
import com.zaltavia.android.utils.AppLog;
import com.zaltavia.android.utils.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BleManager {
    public static final int BATCH_SIZE_10 = 10;
    public static final int CONNECT_TIMEOUT_MS = 30000;
    public static final int SHORT_TIMEOUT_MS = 10000;
    public static final int DATA_KIND_100 = 100;
    public static final int DATA_KIND_101 = 101;
    public static final int DATA_KIND_102 = 102;
    public static final int DATA_KIND_103 = 103;
    public static final int DATA_KIND_104 = 104;
    public static final int DATA_KIND_123 = 123;
    public static final int DATA_KIND_125 = 125;
    public static final int DATA_KIND_126 = 126;
    public static final int DATA_KIND_127 = 127;
    public static final int DATA_KIND_128 = 128;
    public static final String FLAG_OFF = "0";
    public static final String FLAG_ON = "1";
    private static final int MAX_SYNC_ATTEMPTS = 3;
    public static final int MAX_RETRIES = 3;
    public static final int SCAN_INTERVAL_MS = 500;
    public static final int SCAN_RETRY_COUNT = 20;
    public static final int SCAN_TIMEOUT_MS = 30000;
    /**
     * Values 10 to 13 equal the platform's BluetoothAdapter state codes, so the receiver's mapping
     * keeps each number unchanged.
     */
    public static final int STATE_BT_TURNING_ON = 11;
    public static final int STATE_BT_TURNING_OFF = 13;
    
    
    
    
    
    
    
    
    public static final int STATE_BT_ON = 12;
    public static final int STATE_BT_OFF = 10;
    /**
     * Connection, scan, battery and sync codes passed to listeners; those keyed in initMaps also
     * have a display text in errorMessages.
     */
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECT_FAILED = 40;
    public static final int STATE_CONNECT_LOST = 41;
    public static final int STATE_CODE_42 = 42;
    public static final int STATE_DEVICE_BATTERY_LOW = 35;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_DISCONNECTING = 3;
    public static final int STATE_NO_PERMISSION = 70;
    public static final int STATE_PHONE_BATTERY_LOW = 36;
    public static final int STATE_READING_BATTERY = 34;
    public static final int STATE_SCAN_ABORTED = 33;
    public static final int STATE_SCAN_FOUND = 31;
    public static final int STATE_SCAN_NOT_FOUND = 32;
    public static final int STATE_SCANNING = 30;
    public static final int STATE_SYNC_DONE = 53;
    public static final int STATE_SYNC_PENDING = 50;
    public static final int STATE_SYNC_RETRY = 52;
    public static final int STATE_SYNC_RUNNING = 51;
    public static final String TEXT_1 = "手机电池电量过低，请充电后再开启监测";
    public static final String TEXT_2 = "设备电池电量过低，请充电后再开启监测";
    public final LowBatteryAlert bluetoothConfig = new LowBatteryAlert();
    public BluetoothDevice connectedDevice;
    /**
     * MAC address sent with every upload and logged on each upload result; starts empty.
     */
    public String deviceMac = "";
    public String deviceId;
    public String deviceName;
    /**
     * Upload failures since the last fresh batch. UploadResultCallback resends while it stays
     * below 3, and uploadData resets it.
     */
    private int retryCount = 0;
    /**
     * Score strings sent with each upload. uploadCheckData fills them from VitalSignsMonitor, or
     * sets all six to empty when its status is false.
     */
    public String healthCode = "", healthValueA = "", healthValueB = 
            "", healthValueC = "", healthValueD = "", healthValueE = "";
    /**
     * Counts syncDevice calls for this instance. It is only ever incremented, and syncDevice stops
     * sending once the count reaches 3.
     */
    private int syncAttempts = 0;
    public List<ScanFilter> pendingScanFilters = new ArrayList();
    public List<ScanFilter> scanFilters = new ArrayList();
    public ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    public final String TAG = "MyBluetoothManager";
    public String uploadType = "0";
    /**
     * Filled by initMaps with the same list objects as the dataListN fields, so writes through a
     * code and clearDataLists act on the same data.
     */
    public Map<String, List<String>> dataListsByCode = new HashMap();
    /**
     * Maps a state code to its display text; it stays empty until initMaps runs.
     */
    public Map<Integer, String> errorMessages = new HashMap();
    public Map<String, String> extraParams = new HashMap();
    /**
     * Set true by uploadCheckData once an upload goes out with a non-empty currentUploadId;
     * nothing in this class sets it back to false.
     */
    public boolean hasUploadId = false;
    public int bluetoothState = 0;
    public int connectionState = 0;
    public boolean authExpired = false;
    /**
     * Per-kind reading buffers that uploadData joins with commas and clearSyncBuffers empties.
     */
    public List<String> heartRates = new ArrayList();
    public List<String> spo2Values = new ArrayList();
    public List<String> vAngleValues = new ArrayList();
    public List<String> valuesV = new ArrayList();
    public List<String> valuesW = new ArrayList();
    public List<String> respiratoryRates = new ArrayList();
    public List<String> valuesY = new ArrayList();
    public List<String> temperatures = new ArrayList();
    public List<String> valuesA = new ArrayList();
    public List<String> rTorValues = new ArrayList();
    public List<String> valuesC = new ArrayList();
    public List<String> batteryValues = new ArrayList();
    public List<String> signalStrengths = new ArrayList();
    public List<String> valuesF = new ArrayList();
    public List<String> valuesG = new ArrayList();
    public List<String> valuesH = new ArrayList();
    /**
     * Lists reachable by code through dataListsByCode. clearDataLists empties them, and uploadData
     * runs it only when its flag is "1".
     */
    public List<String> dataList100 = new ArrayList();
    public List<String> dataList101 = new ArrayList();
    public List<String> dataList102 = new ArrayList();
    public List<String> dataList103 = new ArrayList();
    public List<String> dataList104 = new ArrayList();
    public List<String> dataList106 = new ArrayList();
    public List<String> dataList107 = new ArrayList();
    public List<String> dataList108 = new ArrayList();
    public List<String> dataList109 = new ArrayList();
    public List<String> dataList110 = new ArrayList();
    public List<String> dataList111 = new ArrayList();
    public List<String> dataList112 = new ArrayList();
    public List<String> dataList113 = new ArrayList();
    public List<String> dataList114 = new ArrayList();
    public long lastSyncTime = 0;
    public List<Integer> pendingIds = new ArrayList();
    /**
     * Millisecond timestamp compared by isLastSeenExpired.
     */
    public long lastSeenTime = 0;
    /**
     * Check id from the last successful upload, empty before the first; it is sent with every
     * upload.
     */
    public String currentUploadId = "";
    public boolean uploadPending = false;
    /**
     * Must be assigned before any notify call or state broadcast, since both notify methods loop
     * over it directly.
     */
    public List<OnEcgDataListener> listeners;
    /**
     * Turns adapter broadcasts into this class's BT state codes and reports them to listeners. It
     * receives only once registered for BluetoothAdapter.ACTION_STATE_CHANGED.
     */
    public BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state;

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // The default 1000 matches none of the four cases. So an intent without the extra,
                // like any unknown state, returns without changing bluetoothState or notifying.
                state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
                AppLog.debugWithTag("MyBluetoothManager", "蓝牙状态改变 : " + state);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        bluetoothState = STATE_BT_OFF;
                        // uploadPending is cleared only at the final off state, not while the
                        // adapter is still turning off.
                        uploadPending = false;
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        bluetoothState = STATE_BT_TURNING_OFF;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bluetoothState = STATE_BT_ON;
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        bluetoothState = STATE_BT_TURNING_ON;
                        break;
                    default:
                        return;
                }
                notifyBluetoothState(bluetoothState, "");
            }
        }
    };
    /**
     * Static, so every manager instance publishes to the same LiveData. setValue is called from
     * the upload callback, and LiveData requires that call on the main thread.
     */
    public static final MutableLiveData<UploadCheckDataEntity.Warning> warningData = new MutableLiveData<>();

    /**
     * Handles the outcome of one upload request. retryFlag decides whether a success also calls
     * onCheckIdReceived, and it is passed to retrySync when the response asks for a sync.
     */
    class UploadResultCallback implements ResultCallback<UploadCheckDataEntity> {
        final boolean retryFlag;

        UploadResultCallback(boolean retryFlag) {
            this.retryFlag = retryFlag;
        }

        @Override
        public void onError(int code, @Nullable String msg) {
            String tag = "MyBluetoothManager";
            AppLog.errorWithTag(tag, "上传失败 mac: " + deviceMac + " , msg: " + msg);
            // Example: the first failure makes retryCount 1 and resends, the second makes it 2 and
            // resends, and the third makes it 3 and stops, so at most three requests go out per
            // batch.
            retryCount++;
            if (retryCount < 3 && uploadPayload != null) {
                AppLog.infoWithTag(tag, "开始第 " + retryCount + " 次重试上传");
                // Resends the saved arguments unchanged. uploadCheckData stores an equal payload
                // again and re-reads the health scores and currentUploadId at that moment.
                uploadCheckData(uploadPayload.heartRates, uploadPayload.respiratoryRates, uploadPayload.rTorValues, uploadPayload.valuesD, uploadPayload.vAngleValues, uploadPayload.valuesF, uploadPayload.valuesG, uploadPayload.valuesH, uploadPayload.temperatures, uploadPayload.valuesJ, uploadPayload.valuesK, uploadPayload.valuesL, uploadPayload.batteryValues, uploadPayload.signalStrengths, uploadPayload.valuesO, uploadPayload.valuesP, uploadPayload.uploadType, uploadPayload.retryFlag);
            } else {
                AppLog.errorWithTag(tag, "达到最大重试次数(3)，停止重试");
                // With the payload gone, a later failure callback finds nothing to resend.
                uploadPayload = null;
                retryCount = 0;
            }
        }

        @Override
        public void onSuccess(@Nullable UploadCheckDataEntity uploadCheckDataEntity) {
            String tag = "MyBluetoothManager";
            AppLog.debugWithTag(tag, "上传成功 mac: " + deviceMac);
            // Clearing before the checks means this batch is never resent after a success, even
            // one without a check id.
            uploadPayload = null;
            retryCount = 0;
            // Each level of the response is null-checked before the check id is read. Without an
            // id, the warning is not published either.
            if (uploadCheckDataEntity != null && uploadCheckDataEntity.getData() != null && uploadCheckDataEntity.getData().getData() != null && uploadCheckDataEntity.getData().getData().getCheckId() != null) {
                currentUploadId = uploadCheckDataEntity.getData().getData().getCheckId();
                warningData.setValue(uploadCheckDataEntity.getData().getData().getWarning());
                if (retryFlag) {
                    onCheckIdReceived();
                }
                AppLog.debugWithTag(tag, "更新 currentUploadId : " + currentUploadId);
            } else if (uploadCheckDataEntity != null && uploadCheckDataEntity.getCode() == -1) {
                authExpired = true;
                retrySync(BleManager.this, retryFlag);
            }
        }
    }

    private UploadPayload uploadPayload;

    /**
     * Static access to the private retry and payload state.
     */
    public static int getRetryCount(BleManager manager) {
        return manager.retryCount;
    }

    public static int setRetryCount(BleManager manager, int count) {
        manager.retryCount = count;
        return count;
    }

    public static int incrementRetryCount(BleManager manager) {
        // Returns the count as it was before the increment.
        return manager.retryCount++;
    }

    public static UploadPayload getUploadPayload(BleManager manager) {
        return manager.uploadPayload;
    }

    public static UploadPayload setUploadPayload(BleManager manager, UploadPayload payload) {
        manager.uploadPayload = payload;
        return payload;
    }

    /**
     * Lets code outside the class trigger the private syncDevice.
     */
    public static void retrySync(BleManager manager, boolean retryFlag) {
        manager.syncDevice(retryFlag);
    }

    /**
     * Snapshot of one upload's arguments, in the order uploadCheckData takes them, so a retry can
     * resend the batch exactly. Its uploadType field carries the dataFlag argument.
     */
    public static class UploadPayload {
        public String batteryValues;
        public String heartRates;
        public String respiratoryRates;
        public String rTorValues;
        public String signalStrengths;
        public String temperatures;
        public String uploadType;
        public String valuesD;
        public String valuesF;
        public String valuesG;
        public String valuesH;
        public String valuesJ;
        public String valuesK;
        public String valuesL;
        public String valuesO;
        public String valuesP;
        public String vAngleValues;
        public boolean retryFlag;

        public UploadPayload(String heartRates, String respiratoryRates, String rTorValues, String valuesD, String vAngleValues, String valuesF, String valuesG, String valuesH, String temperatures, String valuesJ, String valuesK, String valuesL, String batteryValues, String signalStrengths, String valuesO, String valuesP, String uploadType, boolean retryFlag) {
            this.heartRates = heartRates;
            this.respiratoryRates = respiratoryRates;
            this.rTorValues = rTorValues;
            this.valuesD = valuesD;
            this.vAngleValues = vAngleValues;
            this.valuesF = valuesF;
            this.valuesG = valuesG;
            this.valuesH = valuesH;
            this.temperatures = temperatures;
            this.valuesJ = valuesJ;
            this.valuesK = valuesK;
            this.valuesL = valuesL;
            this.batteryValues = batteryValues;
            this.signalStrengths = signalStrengths;
            this.valuesO = valuesO;
            this.valuesP = valuesP;
            this.uploadType = uploadType;
            this.retryFlag = retryFlag;
        }
    }

    // Each byte as two upper-case hex digits followed by a comma.
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        if (bytes == null) {
            return "";
        }
        String hexDigits = "0123456789ABCDEF";
        for (int i = 0; i < bytes.length; i++) {
            // Example: {0x0A, (byte) 0xFF} yields "0A,FF,", and null yields an empty string.
            // Masking with 0xf0 and 0xf stops negative bytes from sign-extending into a bad index.
            result = result + hexDigits.charAt((bytes[i] & 0xf0) >> 4) + hexDigits.charAt(bytes[i] & 0xf) + ",";
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public boolean isSupportedDevice(BluetoothDevice device) {
        // The name must be non-empty and start with "zaltavia" in any case. device must not be
        // null.
        if (!TextUtils.isEmpty(device.getName()) && device.getName().toLowerCase().startsWith("zaltavia")) {
            AppLog.infoWithTag(TAG, "matchName() deviceMac: " + device.getAddress() + " , name: " + device.getName());
            return true;
        }
        return false;
    }

    public boolean isSupportedName(String name) {
        // Same name rule as isSupportedDevice, applied to a bare string; null or empty gives
        // false.
        return (TextUtils.isEmpty(name) || !name.toLowerCase().startsWith("zaltavia")) ? false : true;
    }

    public void notifyBluetoothState(int state, String message) {
        // Each listener is told through onWarning in list order, whereas notifyStatus uses onInfo.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onWarning(state, message);
        }
    }

    public void notifyStatus(int state, String message) {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onInfo(state, message);
        }
    }

    // True when more than one minute has passed since lastSeenTime.
    public boolean isLastSeenExpired() {
        // Example: with lastSeenTime 1000, this turns true from 61001 ms on. With lastSeenTime 0,
        // it is true at any real clock value.
        return System.currentTimeMillis() > this.lastSeenTime + 60000;
    }

    private String joinWithComma(List<String> list) {
        // Example: ["72", "75"] gives "72,75", and an empty list gives an empty string. A null
        // element is appended as the text null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public void uploadData(String dataFlag) {
        // Every buffer is turned into text before anything is cleared, so the request carries this
        // batch while the buffers start empty for the next one.
        String heartRatesText = joinWithComma(this.heartRates);
        String respiratoryRatesText = joinWithComma(this.respiratoryRates);
        String spo2ValuesText = joinWithComma(this.spo2Values);
        String vAngleValuesText = joinWithComma(this.vAngleValues);
        String valuesVText = joinWithComma(this.valuesV);
        String valuesYText = joinWithComma(this.valuesY);
        String valuesWText = joinWithComma(this.valuesW);
        String valuesAText = joinWithComma(this.valuesA);
        String temperaturesText = joinWithComma(this.temperatures);
        String rTorValuesText = joinWithComma(this.rTorValues);
        String valuesCText = joinWithComma(this.valuesC);
        String batteryValuesText = joinWithComma(this.batteryValues);
        String signalStrengthsText = joinWithComma(this.signalStrengths);
        String valuesHText = joinWithComma(this.valuesH);
        String valuesFText = joinWithComma(this.valuesF);
        String valuesGText = joinWithComma(this.valuesG);
        // The buffers are cleared before the request, so after a failure the batch survives only
        // in uploadPayload.
        clearSyncBuffers();
        if ("1".equals(dataFlag)) {
            clearDataLists();
        }
        String tag = "Steps";
        AppLog.infoWithTag(tag, "===================== 上传到接口 battery : " + batteryValuesText);
        AppLog.infoWithTag(tag, "===================== 上传到接口 signalStrength : " + signalStrengthsText);
        // A fresh batch gets the full retry budget, even if an earlier batch stopped partway
        // through its retries.
        this.retryCount = 0;
        // Positions, not names, decide the field each value fills: heartRate, respiratory, rtor,
        // sdnn, vAngel, movement, emg, skinConductivity, pain, temperature, ecg, volume, battery,
        // signalStrength, bloodOxygen, bp. retryFlag false means success will not call onCheckIdReceived.
        uploadCheckData(heartRatesText, respiratoryRatesText, rTorValuesText, valuesFText, vAngleValuesText, valuesVText, valuesYText, valuesWText, valuesCText, temperaturesText, valuesHText, valuesAText, batteryValuesText, signalStrengthsText, spo2ValuesText, valuesGText, dataFlag, false);
    }

    public void clearDataLists() {
        // dataListsByCode holds these same objects, so its entries empty too.
        this.dataList100.clear();
        this.dataList111.clear();
        this.dataList108.clear();
        this.dataList102.clear();
        this.dataList110.clear();
        this.dataList109.clear();
        this.dataList106.clear();
        this.dataList104.clear();
        this.dataList103.clear();
        this.dataList101.clear();
        this.dataList107.clear();
        this.dataList114.clear();
        this.dataList112.clear();
        this.dataList113.clear();
    }

    public void clearSyncBuffers() {
        this.heartRates.clear();
        this.spo2Values.clear();
        this.vAngleValues.clear();
        this.respiratoryRates.clear();
        this.valuesV.clear();
        this.valuesY.clear();
        this.valuesW.clear();
        this.valuesA.clear();
        this.temperatures.clear();
        this.rTorValues.clear();
        this.valuesC.clear();
        this.batteryValues.clear();
        this.signalStrengths.clear();
        this.valuesH.clear();
        this.valuesF.clear();
        this.valuesG.clear();
        // Besides the buffers, this also resets lastSyncTime and drops pendingIds.
        this.lastSyncTime = 0;
        this.pendingIds.clear();
    }

    public void initMaps() {
        // Call before any lookup. Keys match the STATE_ constants, for example 70 is
        // STATE_NO_PERMISSION and 12 is STATE_BT_ON.
        this.errorMessages.put(70, "权限未授权");
        this.errorMessages.put(0, "设备未连接");
        this.errorMessages.put(34, "获取设备电量中");
        this.errorMessages.put(1, "设备正在连接中...");
        this.errorMessages.put(2, "设备已连接");
        this.errorMessages.put(3, "设备正在断开连接");
        this.errorMessages.put(30, "正在搜索设备");
        this.errorMessages.put(31, "设备搜索成功");
        this.errorMessages.put(32, "未搜索到设备");
        this.errorMessages.put(40, "设备连接失败");
        this.errorMessages.put(10, "蓝牙未打开");
        this.errorMessages.put(12, "蓝牙已开启");
        this.errorMessages.put(11, "蓝牙正在打开");
        this.errorMessages.put(13, "蓝牙正在关闭");
        this.errorMessages.put(35, "设备电量低");
        this.errorMessages.put(36, "手机电量低");
        this.dataListsByCode.put("100", this.dataList100);
        this.dataListsByCode.put("101", this.dataList101);
        this.dataListsByCode.put("107", this.dataList107);
        this.dataListsByCode.put("106", this.dataList106);
        this.dataListsByCode.put("104", this.dataList104);
        this.dataListsByCode.put("109", this.dataList109);
        this.dataListsByCode.put("102", this.dataList102);
        this.dataListsByCode.put("111", this.dataList111);
        this.dataListsByCode.put("108", this.dataList108);
        this.dataListsByCode.put("110", this.dataList110);
        this.dataListsByCode.put("112", this.dataList112);
        this.dataListsByCode.put("113", this.dataList113);
        this.dataListsByCode.put("114", this.dataList114);
    }

    private void syncDevice(final boolean retryFlag) {
        // The increment comes first, so the first and second calls can send a request and the
        // third onward return at once. An attempt with no connected device is still counted.
        int attempts = this.syncAttempts + 1;
        this.syncAttempts = attempts;
        if (attempts < 3) {
            BluetoothDevice bluetoothDevice = this.connectedDevice;
            if (bluetoothDevice != null) {
                // Sends the stored user id and the connected device's MAC. A failure is only
                // logged, and a null response body skips onSyncSuccess.
                ApiClient.getInstance().syncDeviceStatus(AppSettings.Companion.getInstance().getUid(), bluetoothDevice.getAddress(), new ResultCallback<SyncDeviceEntity>() {
                    @Override
                    public void onError(int code, @Nullable String msg) {
                        AppLog.error("syncDevice error code: " + code + " , msg: " + msg);
                    }

                    @Override
                    public void onSuccess(@Nullable SyncDeviceEntity syncDeviceEntity) {
                        AppLog.debug("syncDevice 成功: ");
                        if (syncDeviceEntity != null) {
                            onSyncSuccess();
                        }
                    }
                });
            }
        }
    }

    public String makeRequestId(String suffix) {
        // Example: suffix "a" at clock 1000 gives "1000-a". Two calls with the same suffix in the
        // same millisecond give equal ids.
        return System.currentTimeMillis() + "-" + suffix;
    }

    public abstract void onCheckIdReceived();

    public abstract void onSyncSuccess();

    public void uploadCheckData(String heartRatesText, final String respiratoryRatesText, String rTorValuesText, String valuesDText, final String vAngleValuesText, final String valuesFText, final String valuesGText, final String valuesHText, final String temperaturesText, String valuesJText, String valuesKText, String valuesLText, String batteryValuesText, String signalStrengthsText, String valuesOText, String valuesPText, String dataFlag, final boolean retryFlag) {
        // Saves the arguments for a retry and refreshes the health scores. It then posts them with
        // uploadType, currentUploadId and deviceMac, with dataFlag sent as its own argument.
        AppLog.debugWithTag(this.TAG, "上传数据 checkId : " + this.currentUploadId);
        // hasUploadId turns true only here, once an id from an earlier success exists.
        if (!this.currentUploadId.isEmpty()) {
            this.hasUploadId = true;
        }
        // Stored before the request so UploadResultCallback.onError can resend it.
        this.uploadPayload = new UploadPayload(heartRatesText, respiratoryRatesText, rTorValuesText, valuesDText, vAngleValuesText, valuesFText, valuesGText, valuesHText, temperaturesText, valuesJText, valuesKText, valuesLText, batteryValuesText, signalStrengthsText, valuesOText, valuesPText, dataFlag, retryFlag);
        VitalSignsMonitor vitalSignsMonitor = VitalSignsMonitor.INSTANCE;
        // The status value must be a non-null Boolean, since it is unboxed.
        if (vitalSignsMonitor.getStatusLive().getValue().booleanValue()) {
            // healthCode falls back to "0" when no result has been published yet; the other five
            // scores are read straight from the monitor.
            this.healthCode = vitalSignsMonitor.getResultLive().getValue() == null ? "0" : String.valueOf(vitalSignsMonitor.getResultLive().getValue().getScore());
            this.healthValueA = String.valueOf(vitalSignsMonitor.getRespiratoryScore());
            this.healthValueB = String.valueOf(vitalSignsMonitor.getSpo2Score());
            this.healthValueC = String.valueOf(vitalSignsMonitor.getBpScore());
            this.healthValueD = String.valueOf(vitalSignsMonitor.getHeartRateScore());
            this.healthValueE = String.valueOf(vitalSignsMonitor.getTemperatureScore());
        } else {
            this.healthCode = "";
            this.healthValueA = "";
            this.healthValueB = "";
            this.healthValueC = "";
            this.healthValueD = "";
            this.healthValueE = "";
        }
        // Logs the character lengths of the joined text, not the number of readings.
        StringBuilder sb = new StringBuilder();
        sb.append("开始上传数据 heartRate：");
        sb.append(heartRatesText.length());
        sb.append(" rTor：");
        sb.append(rTorValuesText.length());
        sb.append(" temperature：");
        sb.append(valuesJText.length());
        sb.append(" vAngel：");
        sb.append(vAngleValuesText.length());
        sb.append(" respiratory：");
        sb.append(respiratoryRatesText.length());
        AppLog.debugWithTag(this.TAG, sb.toString());
        // The new callback captures retryFlag for this request only. A retry builds another
        // callback, using the flag saved in the payload.
        ApiClient.getInstance().uploadCheckData(this.uploadType, heartRatesText, respiratoryRatesText, rTorValuesText, valuesDText, vAngleValuesText, valuesFText, valuesGText, valuesHText, temperaturesText, valuesJText, valuesKText, valuesLText, batteryValuesText, signalStrengthsText, valuesOText, valuesPText, dataFlag, this.currentUploadId, this.deviceMac, this.healthCode, this.healthValueA, this.healthValueB, this.healthValueC, this.healthValueD, this.healthValueE, new UploadResultCallback(retryFlag));
    }
}
