package com.zaltavia.android.bluetooth.lepu.bloodpressure;

import com.zaltavia.android.utils.AppLog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.callback.SuccessCallback;

import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.bluetooth.lepu.util.BytesKt;

import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.BleManager;

/**
 * Bluetooth manager for a blood-pressure cuff. Writes command frames to the write
 * characteristic and forwards every notification to the registered {@link OnDataListener}.
 *
 * <p>A heartbeat started with {@link #startHeartbeat()} repeats the start frame every
 * {@link #HEARTBEAT_INTERVAL_MS} ms while the shared Bluetooth manager reports an active check.
 */
public class BpBluetoothManager extends BleManager {

    /**
     * Only messages with this what value drive the heartbeat; handleMessage ignores all others.
     */
    public static final int HEARTBEAT_WHAT = 30;
    /** Delay between two heartbeat ticks. */
    public static final int HEARTBEAT_INTERVAL_MS = 2500;

    public static final UUID SERVICE_UUID = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    public static final UUID WRITE_CHAR_UUID = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    public static final UUID NOTIFY_CHAR_UUID = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");

    /**
     * Null until isRequiredServiceSupported finds the service and set back to null in onServicesInvalidated, so commands sent outside that
     * window pass a null characteristic.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Must be set before notifications arrive, because onNotifyReceived calls it without a null
     * check.
     */
    private OnDataListener listener;
    private String TAG = "MyBPBluetoothManager";

    /** Self-rescheduling heartbeat, started by {@link #startHeartbeat()} and stopped by
     * {@link #disconnect()}. */
    private Handler heartbeatHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what != HEARTBEAT_WHAT) return;
            sendHeartbeatIfConnected();
            // Rescheduled even when no frame was sent. The loop keeps checking isCheckingActive
            // every 2500 ms until disconnect() or startHeartbeat() removes pending ticks.
            heartbeatHandler.sendEmptyMessageDelayed(HEARTBEAT_WHAT, HEARTBEAT_INTERVAL_MS);
        }
    };

    public interface OnDataListener {
        /** Called for every notification batch received on the notify characteristic. */
        void onDataReceived(BluetoothDevice device, Data data);
    }

    /**
     * @param context Context in which the manager runs.
     */
    public BpBluetoothManager(@NonNull Context context) {
        super(context);
    }

    // -------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------

    @Override
    @NonNull
    public BleManager.BleManagerGattCallback getGattCallback() {
        return new BpGattCallback();
    }

    // Library log output is ignored.
    @Override
    public void log(final int reason, @NonNull String message) {}

    public void disconnectDevice() {
        // Pending ticks are cancelled first so no further start frames get scheduled once
        // disconnecting begins.
        heartbeatHandler.removeMessages(HEARTBEAT_WHAT);
        super.disconnect().done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull BluetoothDevice device) {
                AppLog.debugWithTag(TAG, "设备断开已完成：onRequestCompleted");
            }
        }).enqueue();
    }

    // -------------------------------------------------------------------
    // Commands
    // -------------------------------------------------------------------

    /**
     * Writes an already-built command frame to the write characteristic and logs when the
     * write has completed; write failures are not surfaced.
     */
    public void sendCmd(byte[] cmd) {
        AppLog.debugWithTag(TAG, "sendCmd: " + BytesKt.bytesToHex(cmd));
        // Completion only logs the frame again in hex; nothing is reported back to the caller.
        writeCharacteristic(writeCharacteristic, cmd).split().done(device -> {
            onSendComplete(cmd, device);
        }).enqueue();
    }

    private void onSendComplete(byte[] cmd, BluetoothDevice device) {
        StringBuilder log = new StringBuilder();
        log.append("设备：").append(device.getName());
        log.append(" 发送成功: ").append(BytesKt.bytesToHex(cmd));
        AppLog.debugWithTag(TAG, log.toString());
    }

    /**
     * Registers the callback for notifications on the notify characteristic
     * ({@link #NOTIFY_CHAR_UUID}); every arriving batch is forwarded unchanged to the
     * registered {@link OnDataListener} along with the source device.
     */
    public void enableNotifications() {
        AppLog.debugWithTag(TAG, "setNotify()");
        setNotificationCallback(notifyCharacteristic).with((device, data) -> {
            onNotifyReceived(device, data);
        });
    }

    private void onNotifyReceived(BluetoothDevice device, Data data) {
        AppLog.debugWithTag(TAG, device.getName() + " received: " + BytesKt.bytesToHex(data.getValue()));

        listener.onDataReceived(device,data);
    }

    public void setOnDataListener(OnDataListener listener) {
        this.listener = listener;
    }

    // -------------------------------------------------------------------
    // Heartbeat
    // -------------------------------------------------------------------

    /** Always (re)starts the heartbeat from scratch — cancels any tick already scheduled
     * before scheduling a fresh one, so calling this repeatedly never stacks up
     * additional ticks. */
    public void startHeartbeat() {
        heartbeatHandler.removeMessages(HEARTBEAT_WHAT);
        // The first tick runs without delay; later ticks follow every HEARTBEAT_INTERVAL_MS.
        heartbeatHandler.sendEmptyMessage(HEARTBEAT_WHAT);
    }

    /** One heartbeat tick: sends {@link BpCommands#buildStartFrame()} only while the shared
     * Bluetooth manager reports an active check; a no-op otherwise. */
    private void sendHeartbeatIfConnected() {
        // Checked on every tick, so checking can start or stop without restarting the heartbeat.
        if (MyBluetoothManager.getInstance().isChecking()) {
            sendCmd(BpCommands.buildStartFrame());
        }
    }

    // -------------------------------------------------------------------
    // GATT callback
    // -------------------------------------------------------------------

    public class BpGattCallback extends BleManager.BleManagerGattCallback {

        /**
         * Private, so instances come only from getGattCallback().
         */
        private BpGattCallback() {}

        private void onMtuSetSuccess(BluetoothDevice device, int mtu) {
            AppLog.debugWithTag(TAG, "MTU set to " + mtu);
        }

        private void onMtuSetFailure(BluetoothDevice device, int mtu) {
            AppLog.warnWithTag(TAG, "MTU set fail: " + mtu);
        }

        private void onTargetInitialized(BluetoothDevice device) {
            AppLog.debugWithTag(TAG, "Target initialized");
        }

        /** Requests an MTU of 247, enables the notify characteristic and registers the notification callback. */
        @Override
        public void initialize() {
            BpBluetoothManager.this.beginAtomicRequestQueue()
                    .add(BpBluetoothManager.this.requestMtu(247).with(this::onMtuSetSuccess).fail(this::onMtuSetFailure))
                    .add(BpBluetoothManager.this.enableNotifications(notifyCharacteristic))
                    .done(this::onTargetInitialized).enqueue();
            enableNotifications();
        }

        @Override
        public void onServicesInvalidated() {
            // Cleared so characteristics from an earlier connection are not reused; isRequiredServiceSupported looks them
            // up again.
            writeCharacteristic = null;
            notifyCharacteristic = null;
            AppLog.warnWithTag(TAG, "onDeviceDisconnected()");
        }

        @Override
        public void onDeviceReady() {}

        @Override
        public boolean isOptionalServiceSupported(@NonNull BluetoothGatt gatt) {
            return super.isOptionalServiceSupported(gatt);
        }

        // Looks up the write and notify characteristics and checks their properties.
        @Override
        public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service != null) {
                writeCharacteristic = service.getCharacteristic(WRITE_CHAR_UUID);
                notifyCharacteristic = service.getCharacteristic(NOTIFY_CHAR_UUID);
            }
            boolean notify = false;
            if (notifyCharacteristic != null) {
                final int properties = notifyCharacteristic.getProperties();
                notify = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
            }
            boolean writeWithoutResponse = false;
            if (writeCharacteristic != null) {
                final int properties = writeCharacteristic.getProperties();
                writeWithoutResponse = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
                // The write type is forced to no-response even before the property result is used.
                // The return below still rejects a characteristic that lacks that property.
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            // Accepted only when both characteristics exist, the notify one supports notifications
            // and the write one supports write-without-response.
            return writeCharacteristic != null && notifyCharacteristic != null && notify && writeWithoutResponse;
        }
    }
}
