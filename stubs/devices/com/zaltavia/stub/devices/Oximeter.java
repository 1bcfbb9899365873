// Stand-in for the Lepu SpO2 oximeter (HOSTS.md section 4), written for this project: a simulated BLE device that only lets the app's own code run (scan, Nordic GATT connection, answers to the app's poll).
package com.zaltavia.stub.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Answers the app's poll AA | 1B | E4 | seq LE16 | len LE16 | payload | CRC8 with 55 | 1B | E4 | seq LE16 | 04 00 |
 * [SpO2 %, 0 = no finger][count LE16][progress %] | CRC8, the sequence echoed. count is the readings since the finger
 * went on; progress reaches 100 after ten of them. Same GATT service and characteristics as the cuff.
 */
public class Oximeter extends BleDevice {
    public static final String NAME = "O2M 5A21";
    public static final String ADDRESS = "D0:3C:05:00:5A:21";
    private static final int CMD_POLL = 0x1B;

    private int spo2 = 97;
    private int count;

    Oximeter(Context context) {
        super(context);
        identity(NAME, ADDRESS);
    }

    /** Creates the oximeter and powers it on. */
    public static Oximeter install(Context context) {
        Oximeter oximeter = new Oximeter(context);
        oximeter.start();
        return oximeter;
    }

    /** The SpO2 % sent from now on; 0 means no finger. */
    public Oximeter setSpo2(int spo2) {
        this.spo2 = spo2;
        return this;
    }

    @Override
    List<BluetoothGattService> services() {
        return Collections.singletonList(service(BpCuff.SERVICE, BpCuff.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE, BpCuff.NOTIFY));
    }

    @Override
    void onWrite(UUID characteristic, byte[] frame) {
        if (!BpCuff.valid(frame, 0xAA) || (frame[1] & 0xFF) != CMD_POLL) return;
        count = spo2 == 0 ? 0 : count + 1;
        byte[] payload = {(byte) spo2, (byte) count, (byte) (count >> 8), (byte) Math.min(100, count * 10)};
        notify(BpCuff.NOTIFY, BpCuff.frame(0x55, CMD_POLL, frame[3], frame[4], payload));
    }
}
