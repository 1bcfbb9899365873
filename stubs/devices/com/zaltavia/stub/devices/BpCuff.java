// Stand-in for the Lepu blood-pressure cuff (HOSTS.md section 3), written for this project: a simulated BLE device that only lets the app's own code run (scan, Nordic GATT connection, measurement frames).
package com.zaltavia.stub.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Reads the app's frames A5 | cmd | ~cmd | 00 | seq | len LE16 | payload | CRC8. 0x09 starts a measurement: the cuff
 * inflates at 10 mmHg a second up to systolic + 30, then has its result. 0x08 (heartbeat) is answered with a status
 * frame: header [status][signal][battery][count LE16][4 reserved] and data [type][20-byte body][waveLen LE16 = 0];
 * type 0 with the cuff pressure while inflating or idle (status 4), type 1 with the result (status 5), once.
 * 0x06 is answered with the header alone. Answers: A5 | cmd | ~cmd | 00 | seq | len LE16 | payload | CRC8.
 */
public class BpCuff extends BleDevice {
    public static final String NAME = "BP2 0A17";
    public static final String ADDRESS = "D0:3C:05:00:0A:17";
    static final UUID SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    static final UUID WRITE = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    static final UUID NOTIFY = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");
    private static final int STATUS_IDLE = 4, STATUS_RESULT = 5;

    private int systolic = 120, diastolic = 80, pulse = 72, battery = 80;
    private long started = -1;
    private int measurements;

    BpCuff(Context context) {
        super(context);
        identity(NAME, ADDRESS);
    }

    /** Creates the cuff and powers it on. */
    public static BpCuff install(Context context) {
        BpCuff cuff = new BpCuff(context);
        cuff.start();
        return cuff;
    }

    /** The result of the next measurements; the mean pressure is dia + (sys - dia) / 3. */
    public BpCuff setResult(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        return this;
    }

    public boolean isMeasuring() {
        return started >= 0;
    }

    @Override
    List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE, WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE, NOTIFY));
    }

    @Override
    void onWrite(UUID characteristic, byte[] frame) {
        if (!valid(frame, 0xA5)) return;
        int cmd = frame[1] & 0xFF;
        if (cmd == 0x09) {
            started = SystemClock.uptimeMillis();
        } else if (cmd == 0x08) {
            notify(NOTIFY, frame(0xA5, cmd, 0, frame[4], status()));
        } else if (cmd == 0x06) {
            notify(NOTIFY, frame(0xA5, cmd, 0, frame[4], header(new byte[9], STATUS_IDLE)));
        }
    }

    private byte[] status() {
        byte[] p = new byte[9 + 1 + 20 + 2];
        int pressure = started < 0 ? 0 : (int) ((SystemClock.uptimeMillis() - started) / 100);
        if (pressure < systolic + 30) {
            header(p, STATUS_IDLE);
            le16(p, 11, pressure);
        } else {
            started = -1;
            measurements++;
            header(p, STATUS_RESULT);
            p[9] = 1;
            p[10] = 1;
            le16(p, 13, systolic);
            le16(p, 15, diastolic);
            le16(p, 17, diastolic + (systolic - diastolic) / 3);
            le16(p, 19, pulse);
        }
        return p;
    }

    private byte[] header(byte[] p, int status) {
        p[0] = (byte) status;
        p[2] = (byte) battery;
        le16(p, 3, measurements);
        return p;
    }

    private static void le16(byte[] p, int at, int v) {
        p[at] = (byte) v;
        p[at + 1] = (byte) (v >> 8);
    }

    /** A Lepu frame: head | cmd | ~cmd | b3 | b4 | len LE16 | payload | CRC8. */
    static byte[] frame(int head, int cmd, int b3, int b4, byte[] payload) {
        byte[] f = new byte[8 + payload.length];
        f[0] = (byte) head;
        f[1] = (byte) cmd;
        f[2] = (byte) ~cmd;
        f[3] = (byte) b3;
        f[4] = (byte) b4;
        le16(f, 5, payload.length);
        System.arraycopy(payload, 0, f, 7, payload.length);
        f[f.length - 1] = crc8(f);
        return f;
    }

    static boolean valid(byte[] f, int head) {
        return f.length >= 8 && (f[0] & 0xFF) == head && f[1] == (byte) ~f[2]
                && f.length == 8 + ((f[5] & 0xFF) | (f[6] & 0xFF) << 8) && f[f.length - 1] == crc8(f);
    }

    /** CRC-8, polynomial 0x07, initial 0, over every byte but the last. */
    static byte crc8(byte[] f) {
        int crc = 0;
        for (int i = 0; i < f.length - 1; i++) {
            crc ^= f[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
            }
        }
        return (byte) crc;
    }
}
