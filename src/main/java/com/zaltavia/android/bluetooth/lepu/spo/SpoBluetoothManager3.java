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

import annotation.NonNull;

import com.zaltavia.android.bluetooth.lepu.util.BytesKt;

import java.io.IOException;
import java.util.UUID;

import no.nordicsemi.android.ble.j_2;

public class SpoBluetoothManager3 extends j_2 {

    // Service and characteristic UUIDs
    public static final UUID SERVICE_UUID = UUID.fromString("");
    public static final UUID WRITE_UUID = UUID.fromString("");
    public static final UUID NOTIFY_UUID = UUID.fromString("");

    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private NotifyCallback callback;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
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
    public j_2.b_2 G() {
        return new GattCallback();
    }

    // Logging is disabled.
    @Override
    public void b(int level, @NonNull final String message) {
    }

    public void stopPolling() {
        handler.removeMessages(100);
    }

    public void sendCommand(byte[] command) {

        SpoBluetoothManager2.INSTANCE.setPendingBytes(null);

        AppLog.debugWithTag("MySPOBluetoothManager", "血氧发送命令: " + BytesKt.bytesToHex( command));
        Y0(writeCharacteristic, command).Q0()
                .j(SpoBluetoothManager3::onCommandSent)
                .k();
    }

    public void startPolling() {
        handler.sendEmptyMessage(100);
    }

    private static void onCommandSent(final BluetoothDevice device) {
    }

    public void enableNotifications() {
        y0(notifyCharacteristic)
                .q(this::dispatchNotification);
    }

    public void setCallback(NotifyCallback callback) {
        this.callback = callback;
    }

    private void dispatchNotification(final BluetoothDevice device, final no.nordicsemi.android.ble.data.a_2 data) throws IOException {
        callback.onReceive(device, data);
    }

    public interface NotifyCallback {
        void onReceive(BluetoothDevice device, no.nordicsemi.android.ble.data.a_2 data) throws IOException;
    }

    public class GattCallback extends j_2.b_2 {

        private GattCallback() {
        }

        private void logValue(final BluetoothDevice device, final int value) {
            SpoBluetoothManager3.this.b(Log.INFO, "" + value);
        }

        private void logStatus(final BluetoothDevice device, final int status) {
            SpoBluetoothManager3.this.b(Log.WARN, ": " + status);
        }

        private void logInitialized(final BluetoothDevice device) {
            SpoBluetoothManager3.this.b(Log.INFO, "Target initialized");
        }

        @Override
        public void p6() {
        }

        @Override
        public void g6() {
            writeCharacteristic = null;
            notifyCharacteristic = null;
        }

        @Override
        public boolean v3(@NonNull final BluetoothGatt gatt) {
            return super.v3(gatt);
        }

        @Override
        public void S2() {
            SpoBluetoothManager3.this.i().x0(SpoBluetoothManager3.this.g0(23)
                            .A0(this::logValue)
                            .m(this::logStatus)
                    ).x0(SpoBluetoothManager3.this.x(notifyCharacteristic))
                    .j(this::logInitialized)
                    .k();
            enableNotifications();
        }

        @Override
        public boolean y3(@NonNull final BluetoothGatt gatt) {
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
                writeRequest = (writeType & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }

            return writeCharacteristic != null && notifyCharacteristic != null && notifyRequest && writeRequest;
        }
    }
}
