/*
 * Runs a Nordic BleManager connection to a device with one service that holds a write
 * characteristic and a notify characteristic. During connection, isRequiredServiceSupported looks
 * up both characteristics and accepts the device only if both exist with write-without-response
 * and notify support. initialize then queues an MTU request and the notification enable, and
 * incoming notifications go to the registered NotifyCallback. sendCommand writes raw packets, and
 * startPolling/stopPolling drive a handler loop that writes one packet per second. setCallback
 * must run before notifications arrive, because dispatchNotification calls the callback without a
 * null check.
 */
package com.zaltavia.android.bluetooth.lepu.spo;

import com.zaltavia.android.utils.AppLog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zaltavia.android.bluetooth.lepu.util.BytesKt;

import java.io.IOException;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;

public class SpoBluetoothManager3 extends BleManager {

    // Service and characteristic UUIDs
    public static final UUID SERVICE_UUID = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    /**
     * Commands go to this characteristic; it must offer write without response.
     */
    public static final UUID WRITE_UUID = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    /**
     * Notifications from this characteristic are forwarded to the NotifyCallback.
     */
    public static final UUID NOTIFY_UUID = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");

    /**
     * Set in isRequiredServiceSupported and cleared in onServicesInvalidated, so it is null
     * outside a connected session.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private NotifyCallback callback;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * that thread needs a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 100 is the polling token: each run writes once and reposts itself after 1000
            // ms, so the loop continues until stopPolling removes the queued token.
            if (msg.what == 100) {
                // Resend the command every second while polling is active.
                sendCommand(SpoCommandBuilder.buildStopPacket());
                handler.sendEmptyMessageDelayed(100, 1000L);
            }
        }
    };

    public SpoBluetoothManager3(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BleManager.BleManagerGattCallback getGattCallback() {
        return new GattCallback();
    }

    // Logging is disabled.
    @Override
    public void log(int level, @NonNull final String message) {
    }

    public void stopPolling() {
        // Only removes queued tokens; writes already enqueued with the BLE queue still go out.
        handler.removeMessages(100);
    }

    public void sendCommand(byte[] command) {

        // Clears SpoBluetoothManager2's pending bytes before every write, including each polling
        // write.
        SpoBluetoothManager2.INSTANCE.setPendingBytes(null);

        AppLog.debugWithTag("MySPOBluetoothManager", "血氧发送命令: " + BytesKt.bytesToHex( command));
        // split() breaks packets longer than the MTU payload into several writes; with MTU 23 that
        // is 20 bytes each.
        writeCharacteristic(writeCharacteristic, command).split()
                .done(SpoBluetoothManager3::onCommandSent)
                .enqueue();
    }

    public void startPolling() {
        // The first write happens at once, then every second; each call starts its own chain of
        // tokens, so calling it twice doubles the rate.
        handler.sendEmptyMessage(100);
    }

    private static void onCommandSent(final BluetoothDevice device) {
    }

    public void enableNotifications() {
        // Only registers the handler; the descriptor write that turns notifications on is queued
        // separately in initialize.
        setNotificationCallback(notifyCharacteristic)
                .with(this::dispatchNotification);
    }

    public void setCallback(NotifyCallback callback) {
        this.callback = callback;
    }

    private void dispatchNotification(final BluetoothDevice device, final no.nordicsemi.android.ble.data.Data data) {
        callback.onReceive(device, data);
    }

    public interface NotifyCallback {
        void onReceive(BluetoothDevice device, no.nordicsemi.android.ble.data.Data data);
    }

    public class GattCallback extends BleManager.BleManagerGattCallback {

        private GattCallback() {
        }

        private void logValue(final BluetoothDevice device, final int value) {
            SpoBluetoothManager3.this.log(Log.INFO, "" + value);
        }

        private void logStatus(final BluetoothDevice device, final int status) {
            SpoBluetoothManager3.this.log(Log.WARN, ": " + status);
        }

        private void logInitialized(final BluetoothDevice device) {
            SpoBluetoothManager3.this.log(Log.INFO, "Target initialized");
        }

        @Override
        public void onDeviceReady() {
        }

        @Override
        public void onServicesInvalidated() {
            // Dropping the references stops later writes from using characteristics of a lost
            // connection.
            writeCharacteristic = null;
            notifyCharacteristic = null;
        }

        @Override
        public boolean isOptionalServiceSupported(@NonNull final BluetoothGatt gatt) {
            return super.isOptionalServiceSupported(gatt);
        }

        @Override
        public void initialize() {
            // An atomic queue runs the MTU request and the notification enable back to back
            // without other requests in between; the log callbacks do nothing, because log is
            // empty.
            SpoBluetoothManager3.this.beginAtomicRequestQueue().add(SpoBluetoothManager3.this.requestMtu(23)
                            .with(this::logValue)
                            .fail(this::logStatus)
                    ).add(SpoBluetoothManager3.this.enableNotifications(notifyCharacteristic))
                    .done(this::logInitialized)
                    .enqueue();
            enableNotifications();
        }

        @Override
        public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
            // If the service is absent, both fields keep what they held before, which is null
            // after an invalidation.
            final BluetoothGattService gattService = gatt.getService(SERVICE_UUID);
            if (gattService != null) {
                writeCharacteristic = gattService.getCharacteristic(WRITE_UUID);
                notifyCharacteristic = gattService.getCharacteristic(NOTIFY_UUID);

            }

            boolean notifyRequest = false;
            if (notifyCharacteristic != null) {
                final int rxProperties = notifyCharacteristic.getProperties();
                notifyRequest = (rxProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
            }

            boolean writeRequest = false;
            if (writeCharacteristic != null) {
                final int writeType = writeCharacteristic.getProperties();
                // Only write-without-response counts; a characteristic that offers plain
                // PROPERTY_WRITE alone is rejected.
                writeRequest = (writeType & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
                // Forces every later write from sendCommand to go without a response.
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }

            // Returning false makes BleManager treat the device as unsupported and not call
            // initialize.
            return writeCharacteristic != null && notifyCharacteristic != null && notifyRequest && writeRequest;
        }
    }
}
