// Stand-in radio and GATT server of a simulated BLE device, written for this project: it advertises to the app's LE scans and answers the app's GATT calls through Robolectric's Bluetooth shadows; it only lets the app's own code run.
package com.zaltavia.stub.devices;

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
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * One peripheral on the main looper. Robolectric's scanner reports nothing to an empty filter list and only at
 * startScan, so the device itself advertises: every 200 ms it hands its ScanResult to each active scan whose filters
 * match (none = all). connectGatt reaches {@link #attach} through the device shadow's connection interceptor; the
 * device wraps the app's callback so it sees every write, and delivers every callback later, as the stack does (once
 * the link is down, only the disconnection). A BluetoothGatt.connect() (auto-connect) the device cannot take at once
 * waits until it advertises again.
 */
public abstract class BleDevice {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int GATT_CONN_TIMEOUT = 8;
    private static final int ADVERTISING_MS = 200;
    private static final int MAX_MTU = 247;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final Set<UUID> notifying = new HashSet<>();
    private final Runnable advertise = this::advertise;
    private BluetoothDevice device;
    private ScanRecord record;
    private boolean on;
    private BluetoothGatt gatt;
    private BluetoothGatt waiting;
    private Relay relay;
    private boolean up;
    private int mtu = 23;

    BleDevice(Context context) {
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
    }

    /** GATT table, built anew for each connection. */
    abstract List<BluetoothGattService> services();

    /** A write from the app to one of the device's characteristics. */
    abstract void onWrite(UUID characteristic, byte[] value);

    /** The app switched notifications of a characteristic on or off. */
    void onNotifications(UUID characteristic, boolean enabled) {
    }

    /** The link is gone (either side). */
    void onLinkDown() {
    }

    /** Powers the device on: it advertises until the app connects, and again after the link drops. */
    public void start() {
        if (!on) {
            on = true;
            handler.post(advertise);
        }
    }

    /** Powers the device off: the app sees the link time out. */
    public void stop() {
        on = false;
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) drop(gatt, GATT_CONN_TIMEOUT);
    }

    public String getAddress() {
        return device.getAddress();
    }

    public boolean isConnected() {
        return alive();
    }

    /** Advertises as name at address: the adapter hands out this device for that address. */
    void identity(String name, String address) {
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::attach);
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] adv = new byte[5 + n.length];
        adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06; // flags: LE general discoverable, no BR/EDR
        adv[3] = (byte) (n.length + 1); adv[4] = 0x09; // complete local name
        System.arraycopy(n, 0, adv, 5, n.length);
        record = ScanRecord.parseFromBytes(adv);
    }

    /** Whether a connection to the current identity is answered. */
    boolean connectable() {
        return true;
    }

    static BluetoothGattService service(UUID service, UUID write, int writeProperties, UUID notify) {
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(new BluetoothGattCharacteristic(write, writeProperties, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        n.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(n);
        return s;
    }

    /** Sends value as notifications of characteristic, split at MTU - 3, if the app enabled them. */
    void notify(UUID characteristic, byte[] value) {
        if (!alive() || !notifying.contains(characteristic)) return;
        BluetoothGatt g = gatt;
        BluetoothGattCallback app = relay.app;
        BluetoothGattCharacteristic c = null;
        for (BluetoothGattService s : g.getServices()) {
            if (s.getCharacteristic(characteristic) != null) c = s.getCharacteristic(characteristic);
        }
        BluetoothGattCharacteristic ch = c;
        for (int i = 0; i < value.length; i += mtu - 3) {
            byte[] part = Arrays.copyOfRange(value, i, Math.min(value.length, i + mtu - 3));
            handler.post(() -> {
                if (g != gatt) return;
                ch.setValue(part);
                app.onCharacteristicChanged(g, ch, part);
            });
        }
    }

    /** The device drops the link with the given status, as a reset or power loss does. */
    void drop(BluetoothGatt g, int status) {
        BluetoothGattCallback callback = unlink(g);
        callback.onConnectionStateChange(g, status, BluetoothProfile.STATE_DISCONNECTED);
    }

    void drop() {
        drop(GATT_CONN_TIMEOUT);
    }

    void drop(int status) {
        if (gatt != null) drop(gatt, status);
    }

    /** Marks g disconnected in the shadow without a callback; returns its callback. */
    private static BluetoothGattCallback unlink(BluetoothGatt g) {
        ShadowBluetoothGatt s = Shadow.extract(g);
        BluetoothGattCallback callback = s.getGattCallback();
        s.setGattCallback(null);
        s.notifyDisconnection(g.getDevice().getAddress());
        s.setGattCallback(callback);
        return callback;
    }

    private void advertise() {
        alive();
        if (gatt == null && waiting != null && on && connectable()) {
            BluetoothGatt g = waiting;
            waiting = null;
            if (g.getDevice().equals(device) && !((ShadowBluetoothGatt) Shadow.extract(g)).isClosed()) link(g);
        }
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (gatt == null && scanner != null) {
            ScanResult result = new ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos());
            ShadowBluetoothLeScanner shadow = Shadow.extract(scanner);
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadow.getActiveScans())) {
                List<ScanFilter> filters = scan.scanFilters() == null ? Collections.emptyList() : scan.scanFilters();
                if (scan.scanCallback() != null && (filters.isEmpty() || filters.stream().anyMatch(f -> f.matches(result)))) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        handler.postDelayed(advertise, ADVERTISING_MS);
    }

    private void attach(BluetoothGatt g) {
        alive();
        // Not advertising under that address, or already connected: the attempt stays pending, as on air.
        if (!on || gatt != null || !connectable() || !g.getDevice().equals(device)) return;
        ShadowBluetoothGatt s = Shadow.extract(g);
        s.setGattCallback(new Relay(s.getGattCallback()));
        for (BluetoothGattService service : services()) {
            s.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if (c.getDescriptor(CCCD) != null) s.allowCharacteristicNotification(c);
            }
        }
        link(g);
    }

    /** Connects g (its callback already the relay) shortly after, as the controller does. */
    private void link(BluetoothGatt g) {
        ShadowBluetoothGatt s = Shadow.extract(g);
        gatt = g;
        relay = (Relay) s.getGattCallback();
        up = false;
        mtu = 23;
        notifying.clear();
        handler.postDelayed(() -> {
            if (gatt == g && !s.isClosed()) {
                up = true;
                s.notifyConnection(g.getDevice().getAddress());
            }
        }, 30);
    }

    /** Whether the link is up; notices an app that closed or disconnected its BluetoothGatt. */
    private boolean alive() {
        if (gatt == null) return false;
        ShadowBluetoothGatt s = Shadow.extract(gatt);
        if (s.isClosed() || up && !s.isConnected()) linkLost(gatt);
        return gatt != null && up;
    }

    private void linkLost(BluetoothGatt g) {
        if (g != gatt) return;
        gatt = null;
        up = false;
        notifying.clear();
        onLinkDown();
    }

    /** The app's callback behind the device: each call reaches the device first, the app later on the main looper. */
    private final class Relay extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        /** Hands a call to the app later, unless g's link is down by then: a lost link answers nothing more. */
        private void deliver(BluetoothGatt g, Runnable call) {
            handler.post(() -> {
                if (g == gatt) call.run();
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                linkLost(g);
            } else if (g != gatt) {
                // BluetoothGatt.connect() (auto-connect) on an earlier object: the shadow connects at once; the
                // device takes it if free, otherwise the attempt waits until the device advertises again.
                if (on && gatt == null && connectable() && g.getDevice().equals(device)) {
                    gatt = g;
                    relay = this;
                    up = true;
                    mtu = 23;
                } else {
                    unlink(g);
                    waiting = g;
                    return;
                }
            }
            handler.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            deliver(g, () -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int requested, int status) {
            int agreed = Math.min(requested, MAX_MTU);
            if (g == gatt) mtu = agreed;
            deliver(g, () -> app.onMtuChanged(g, agreed, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            deliver(g, () -> app.onCharacteristicWrite(g, c, status));
            if (g == gatt) handler.post(() -> onWrite(c.getUuid(), value));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue();
            deliver(g, () -> app.onDescriptorWrite(g, d, status));
            if (g == gatt && CCCD.equals(d.getUuid()) && value != null && value.length > 0) {
                UUID c = d.getCharacteristic().getUuid();
                boolean enabled = (value[0] & 0x03) != 0;
                if (enabled) notifying.add(c); else notifying.remove(c);
                handler.post(() -> onNotifications(c, enabled));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            deliver(g, () -> app.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue();
            deliver(g, () -> app.onDescriptorRead(g, d, status, value));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            deliver(g, () -> app.onReadRemoteRssi(g, rssi, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            deliver(g, () -> app.onPhyUpdate(g, txPhy, rxPhy, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            deliver(g, () -> app.onPhyRead(g, txPhy, rxPhy, status));
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            deliver(g, () -> app.onReliableWriteCompleted(g, status));
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            deliver(g, () -> app.onServiceChanged(g));
        }
    }
}
