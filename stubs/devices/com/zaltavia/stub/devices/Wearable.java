// Stand-in for the ECG / vital-signs wearable (HOSTS.md section 2), written for this project: a simulated BLE device that only lets the app's own code run (scan, GATT, fw_version, dfu, ECG and vital-sign notifications).
package com.zaltavia.stub.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Streams, once the app enables notifications: a 0x03 packet of 9 ECG samples (int16 big-endian, 250 Hz, a synthetic
 * PQRST beat at the set heart rate) every 36 ms, and about once a second the readings as [id][int16 BE] packets of at
 * most 20 bytes whose first byte is the first id, plus E0 43 qq qq (ECG quality). "fw_version?\n" is answered with
 * "fw_version=X.Y.Z\n"; "dfu" resets it into its bootloader, which advertises as BOOT_NAME at BOOT_ADDRESS and, with
 * no update made, restarts the application after BOOT_TIMEOUT_MS. On its charger it streams nothing.
 * The bootloader serves Nordic's Secure DFU service as the DFU library uses it: on the control point, Select (0x06)
 * answers max size, offset and CRC32 of the object type, Create (0x01) starts an object, Set PRN (0x02) is taken,
 * Calculate Checksum (0x03) answers offset and CRC32 of what came on the packet characteristic, Execute (0x04) commits
 * it; responses are 0x60, op code, status. The init packet ("init VERSION SIZE") names the version and image size;
 * once that many image bytes are executed, it resets and restarts as the application with that version.
 */
public class Wearable extends BleDevice {
    public static final String NAME = "zaltavia-W1";
    public static final String ADDRESS = "E8:1A:2B:3C:4D:01";
    public static final String BOOT_NAME = "zaltavia-boot";
    public static final String BOOT_ADDRESS = "E8:1A:2B:3C:4D:02";
    public static final long BOOT_TIMEOUT_MS = 120_000;
    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID DFU = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    static final UUID DFU_CONTROL = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    static final UUID DFU_PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
    private static final int COMMAND = 1, DATA = 2, COMMAND_MAX = 256, DATA_MAX = 1024, ACTIVATION_MS = 1000;

    /** Reading ids of the TLV packets (units as the app reads them). */
    public static final int BATTERY_MV = 0x10, TEMPERATURE_DECI_C = 0x11, HEART_RATE = 0x12, RR_MS = 0x13, VOLUME = 0x14,
            EMG = 0x16, RESPIRATION = 0x17, SKIN_CONDUCTANCE = 0x18, VERTICAL_ANGLE = 0x1A, SDNN = 0x1B, STEPS = 0x1E;
    private static final int SAMPLE_RATE = 250, SAMPLES = 9, PACKET_MS = SAMPLES * 1000 / SAMPLE_RATE;
    private static final int READINGS_EVERY = 1000 / PACKET_MS;

    private final Map<Integer, Integer> readings = new LinkedHashMap<>();
    private final Runnable stream = this::stream;
    private final Runnable restart = this::restart;
    private String firmware = "1.0.9";
    private int quality = 95;
    private long sample;
    private int packets;
    private boolean boot;
    private boolean charging;
    /** The bootloader's objects: the init packet and the image, with the type the last Select/Create named. */
    private final java.io.ByteArrayOutputStream command = new java.io.ByteArrayOutputStream(), image = new java.io.ByteArrayOutputStream();
    private int type, executed;

    Wearable(Context context) {
        super(context);
        set(BATTERY_MV, 3900).set(TEMPERATURE_DECI_C, 366).set(HEART_RATE, 72).set(RR_MS, 833).set(VOLUME, 40)
                .set(EMG, 12).set(RESPIRATION, 16).set(SKIN_CONDUCTANCE, 350).set(VERTICAL_ANGLE, 85).set(SDNN, 45)
                .set(STEPS, 0);
        identity(NAME, ADDRESS);
    }

    /** Creates the wearable and powers it on. */
    public static Wearable install(Context context) {
        Wearable w = new Wearable(context);
        w.start();
        return w;
    }

    /** Sets the reading sent under id (one of the id constants). */
    public Wearable set(int id, int value) {
        readings.put(id, value);
        return this;
    }

    public int get(int id) {
        return readings.get(id);
    }

    public Wearable setEcgQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Wearable setFirmwareVersion(String version) {
        firmware = version;
        return this;
    }

    /** Powers the wearable on; out of its bootloader, it starts the application. */
    @Override
    public void start() {
        if (boot) restart();
        super.start();
    }

    /** On the charger (true) the wearable, still connected, sends no packets. */
    public Wearable setCharging(boolean charging) {
        this.charging = charging;
        return this;
    }

    public boolean inBootloader() {
        return boot;
    }

    @Override
    List<BluetoothGattService> services() {
        if (boot) {
            BluetoothGattService dfu = new BluetoothGattService(DFU, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(DFU_CONTROL,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
            control.addDescriptor(new android.bluetooth.BluetoothGattDescriptor(CCCD, android.bluetooth.BluetoothGattDescriptor.PERMISSION_WRITE));
            dfu.addCharacteristic(control);
            dfu.addCharacteristic(new BluetoothGattCharacteristic(DFU_PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            return Collections.singletonList(dfu);
        }
        return Collections.singletonList(service(SERVICE, WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, NOTIFY));
    }

    @Override
    void onWrite(UUID characteristic, byte[] value) {
        if (boot) {
            dfu(characteristic, value);
            return;
        }
        String text = new String(value, StandardCharsets.US_ASCII);
        if (text.equals("fw_version?\n")) {
            notify(NOTIFY, ("fw_version=" + firmware + "\n").getBytes(StandardCharsets.US_ASCII));
        } else if (text.equals("dfu")) {
            handler.postDelayed(this::enterBootloader, 100);
        }
    }

    @Override
    void onNotifications(UUID characteristic, boolean enabled) {
        handler.removeCallbacks(stream);
        if (enabled) {
            packets = 0;
            handler.post(stream);
        }
    }

    @Override
    void onLinkDown() {
        handler.removeCallbacks(stream);
    }

    private void enterBootloader() {
        drop();
        boot = true;
        command.reset();
        image.reset();
        executed = 0;
        identity(BOOT_NAME, BOOT_ADDRESS);
        handler.postDelayed(restart, BOOT_TIMEOUT_MS);
    }

    private void dfu(UUID characteristic, byte[] value) {
        java.io.ByteArrayOutputStream object = type == COMMAND ? command : image;
        if (characteristic.equals(DFU_PACKET)) {
            object.write(value, 0, value.length);
            return;
        }
        int op = value[0];
        byte[] reply;
        if (op == 0x06 || op == 0x01) {
            type = value[1];
            object = type == COMMAND ? command : image;
            if (op == 0x01 && type == COMMAND) command.reset();
            if (op == 0x01 && type == DATA) { // a new data object replaces what was not executed
                byte[] kept = java.util.Arrays.copyOf(image.toByteArray(), executed);
                image.reset();
                image.write(kept, 0, executed);
            }
            reply = op == 0x01 ? new byte[0] : le(type == COMMAND ? COMMAND_MAX : DATA_MAX, object.size(), crc(object));
        } else if (op == 0x03) {
            reply = le(object.size(), crc(object));
        } else if (op == 0x02 || op == 0x04) {
            reply = new byte[0];
        } else {
            notify(DFU_CONTROL, new byte[]{0x60, (byte) op, 0x02}); // op code not supported
            return;
        }
        byte[] response = new byte[3 + reply.length];
        response[0] = 0x60;
        response[1] = (byte) op;
        response[2] = 0x01; // success
        System.arraycopy(reply, 0, response, 3, reply.length);
        notify(DFU_CONTROL, response);
        if (op == 0x04 && type == DATA) executed = image.size();
        String[] init = new String(command.toByteArray(), StandardCharsets.US_ASCII).split(" ");
        if (op == 0x04 && type == DATA && init.length == 3 && image.size() == Integer.parseInt(init[2])) {
            // the whole image is in: it activates it (the response is on air meanwhile) and resets into the application
            handler.postDelayed(() -> {
                handler.removeCallbacks(restart);
                firmware = init[1];
                drop(0x13); // remote user terminated connection
                restart();
            }, ACTIVATION_MS);
        }
    }

    private static int crc(java.io.ByteArrayOutputStream object) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(object.toByteArray());
        return (int) crc.getValue();
    }

    private static byte[] le(int... values) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 * values.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private void restart() {
        boot = false;
        identity(NAME, ADDRESS);
    }

    private void stream() {
        if (charging) {
            handler.postDelayed(stream, PACKET_MS);
            return;
        }
        if (packets++ % READINGS_EVERY == 0) {
            byte[] packet = new byte[18];
            int n = 0;
            for (Map.Entry<Integer, Integer> r : readings.entrySet()) {
                packet[n] = (byte) (int) r.getKey();
                packet[n + 1] = (byte) (r.getValue() >> 8);
                packet[n + 2] = (byte) (int) r.getValue();
                n += 3;
                if (n == packet.length) {
                    notify(NOTIFY, packet.clone());
                    n = 0;
                }
            }
            if (n > 0) notify(NOTIFY, java.util.Arrays.copyOf(packet, n));
            notify(NOTIFY, new byte[]{(byte) 0xE0, 0x43, (byte) (quality >> 8), (byte) quality});
        }
        byte[] ecg = new byte[20];
        ecg[0] = 0x03;
        for (int i = 0; i < SAMPLES; i++) {
            int v = ecg(sample++);
            ecg[1 + 2 * i] = (byte) (v >> 8);
            ecg[2 + 2 * i] = (byte) v;
        }
        notify(NOTIFY, ecg);
        handler.postDelayed(stream, PACKET_MS);
    }

    /** A PQRST beat at the set heart rate, in raw units (R about 800). */
    private int ecg(long n) {
        double beat = 60.0 / Math.max(30, readings.get(HEART_RATE));
        double t = (n / (double) SAMPLE_RATE) % beat * Math.max(1, 0.8 / beat);
        return (int) (60 * wave(t, 0.12, 0.025) - 80 * wave(t, 0.22, 0.008) + 800 * wave(t, 0.25, 0.012)
                - 150 * wave(t, 0.28, 0.010) + 150 * wave(t, 0.48, 0.040));
    }

    private static double wave(double t, double at, double width) {
        return Math.exp(-(t - at) * (t - at) / (2 * width * width));
    }
}
