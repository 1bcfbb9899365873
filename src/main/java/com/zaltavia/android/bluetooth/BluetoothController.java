/*
 * Lazily creates one shared BLE controller that sets up the Bluetooth adapter in init and then
 * starts blood-pressure scanning through bpProtocol in startScan. init stores the application,
 * records state 10 when there is no adapter or it is disabled, and registers
 * bluetoothStateReceiver for adapter state changes. startScan exits early on state 10, state 30 or
 * a missing scan permission. Otherwise it wires BpMeasureManager to bpProtocol, shares viewModel
 * with BpBluetoothManager3 and, on its first successful pass, registers LiveData observers that
 * start measurements and record results.
 */
package com.zaltavia.android.bluetooth;

import com.zaltavia.android.utils.AppLog;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import androidx.annotation.NonNull;

import com.zaltavia.android.MyApp;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpBluetoothManager2;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpBluetoothManager3;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpMeasureManager;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.PacketParser;
import com.zaltavia.android.entity.BtDeviceInfo;
import com.zaltavia.android.entity.ParseValue;
import com.zaltavia.android.ui.vm.BleDataViewModel;

import java.util.ArrayList;
import java.util.List;

public class BluetoothController extends BleManager {

    /**
     * Created on the first getInstance call and returned by every later call, so all callers share
     * one controller and one viewModel.
     */
    private static BluetoothController instance;

    private BluetoothController() {
        // Runs the inherited initMaps once per instance, and getInstance allows only one instance.
        initMaps();
    }

    public static BluetoothController getInstance() {
        if (instance == null) {
            instance = new BluetoothController();
        }
        return instance;
    }

    private Application application;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    /**
     * Passed to BpBluetoothManager3 in startScan and observed in observeLiveData, so both sides
     * work on the same LiveData.
     */
    public BleDataViewModel viewModel = new BleDataViewModel();
    /**
     * Dereferenced in startScan without a null check, so it must be assigned before the first
     * startScan call.
     */
    public BpBluetoothManager2 bpProtocol;
    @Override
    public void onCheckIdReceived() {

    }
    @Override
    public void onSyncSuccess() {

    }
    //手机状态
    public final MutableLiveData<Boolean> bluetoothEnabledState = new MutableLiveData<>();

    /**
     * Stays null until a result with extra 5 arrives during a measurement; systolic 120 and
     * diastolic 80 give "120/80".
     */
    public String bloodPressureValue;

    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    private List<BtDeviceInfo> deviceInfoList = new ArrayList<>();
    private List<BluetoothDevice> deviceList = new ArrayList<>();
    public BluetoothGatt gatt;
    private boolean scanning = false;
    /**
     * Guards observeLiveData so repeated scans do not stack duplicate observeForever observers
     * that would each react to every value.
     */
    private boolean observersAdded = false;


    /**
     * observeForever has no lifecycle owner, so these observers stay active until they are
     * explicitly removed.
     */
    private void observeLiveData() {
        viewModel.getBatteryLevel().observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                AppLog.debugWithTag("MyBluetoothManager","血压status ： " + status);
                // Only a status of exactly 4 starts a measurement, and the measuring flag stops a
                // second one being scheduled while the first is still pending.
                if (status == 4) {
                    if (!BpMeasureManager.INSTANCE.getMeasuring()) {
                        BpMeasureManager.INSTANCE.setMeasuring(true);
                        BpMeasureManager.INSTANCE.scheduleMeasure();
                    }
                }
            }
        });

        viewModel.getMeasureResult().observeForever(new Observer<PacketParser.BpResult>() {
            @Override
            public void onChanged(PacketParser.BpResult dataResult) {
                AppLog.debugWithTag("MyBluetoothManager", "Bp dataResult ： " + dataResult.toString());
                // Results count only with extra 5 and while measuring; clearing the flag
                // afterwards lets the next status 4 start a new measurement.
                if (dataResult.getExtra() == 5 && BpMeasureManager.INSTANCE.getMeasuring()) {
                    AppLog.infoWithTag("MyBluetoothManager", "Successfully updated UI for blood pressure monitoring");
                    ParseValue value = new ParseValue();
                    value.value = dataResult.getSysPressure();
                    value.valueSpare = dataResult.getDiaPressure();
                    bloodPressureValue = dataResult.getSysPressure() + "/" + dataResult.getDiaPressure();
                    value.type = 113;
                    dataResult.getDiaPressure();
                    dataResult.getSysPressure();
                    dataResult.getPulseRate();
                    dataResult.getMeanPressure();
                    BpMeasureManager.INSTANCE.setMeasuring(false);
                }
            }
        });

        bluetoothEnabledState.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEnabled) {
                // true is reported as 52 and false as 53.
                if (isEnabled) {
                    notifyBluetoothState(52, "");
                } else {
                    notifyBluetoothState(53, "");
                }
            }
        });
    }

    private BluetoothLeScanner leScanner;

    private boolean hasBleFeature() {
        return application.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * method of Bluetooth Scanning
     */
    public void startScan() {
        // The scanner is fetched before any state check and stays null when there is no adapter.
        leScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
        // Drops the previous gatt reference on every call, even when the checks below then return
        // early.
        if (gatt != null) {
            gatt = null;
        }

        // Set by init when the adapter is missing or disabled; scanning stays blocked until
        // bluetoothState changes.
        if (10 == this.bluetoothState) {
            return;
        }
        if (30 == this.bluetoothState) {
            AppLog.warnWithTag("MyBluetoothManager", "正在检索，无需重复搜索");
            return;
        }
        // From API 31 (S) on, BLUETOOTH_SCAN is a runtime permission; without it the method
        // returns before any wiring or observer setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyApp.appContext, "未获取蓝牙扫描权限，请在设置中授权后方可使用！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The listener is set before checking and scanning start.
        BpMeasureManager.INSTANCE.setListener(bpProtocol);
        BpMeasureManager.INSTANCE.observeChecking();
        bpProtocol.startScan();
        BpBluetoothManager3.INSTANCE.setViewModel(viewModel);
        // Observers are added only after the first scan that gets past every check.
        if (!observersAdded) {
            observersAdded = true;
            observeLiveData();
        }
    }


    public void init(Application app) {
        // Only the first call with a non-null app has any effect, so the receiver is registered
        // only once.
        if (application == null && app != null) {
            application = app;
            if (hasBleFeature()) {
                // bluetoothManager is assigned only when the device reports the BLE feature; the
                // adapter is fetched either way.
                bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null == bluetoothAdapter || !bluetoothAdapter.isEnabled()) {

                bluetoothState = 10;
            }
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Registered on the application, so it lives as long as the app.
            app.registerReceiver(bluetoothStateReceiver, filter);
        }
    }
}
