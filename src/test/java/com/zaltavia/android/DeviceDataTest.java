/*
 * Hands raw notification packets to MyBluetoothManager's GATT callback and checks what
 * OnEcgDataListener receives, what a running check stores in its per-type history lists, and which
 * fields the stub server receives in a check's last upload. setUp fixes the AppSettings values the
 * expected numbers come from: signal multiple 3, breathe compensation 2, and a battery voltage
 * range of 3000 to 4000. The manager is one shared instance, so the listener is added before each
 * test and removed after it, with any running check stopped. notify() delivers each packet as the
 * notify characteristic and idles the main looper, so posted callbacks run before the assertions.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.zaltavia.android.bluetooth.DataParser;
import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.callback.OnEcgDataListener;
import com.zaltavia.android.entity.ParseValue;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The wearable's packets through the app's GATT notification callback: what the live views get, what a check
 * records, and the Data/UP field each reading is uploaded in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {
    private final MyBluetoothManager manager = MyBluetoothManager.getInstance();
    private final List<List<Integer>> waves = new ArrayList<>();
    /**
     * Holds the latest ParseValue per type code, because put replaces an earlier reading of the
     * same type.
     */
    private final Map<Integer, ParseValue> values = new HashMap<>();
    /**
     * Codes passed to onWarning, in arrival order.
     */
    private final List<Integer> states = new ArrayList<>();
    private final OnEcgDataListener listener = new OnEcgDataListener() {
        @Override
        public void onWaveData(List<Integer> wave, ParseValue result) {
            // A packet may bring only a wave or only a reading, so nulls are skipped.
            if (wave != null) waves.add(wave);
            if (result != null) values.put(result.type, result);
        }

        @Override
        public void onWarning(int code, String message) {
            states.add(code);
        }

        @Override
        public void onInfo(int code, String message) {
        }

        @Override
        public void onTimeChanged(String time) {
        }
    };

    @Before
    public void setUp() {
        AppSettings settings = AppSettings.getInstance();
        settings.setSignalMultiple(3);
        settings.setBreatheCompensation(2);
        settings.setCheckInterval(600);
        // With this range, a 3750 mV reading sits three quarters of the way up and gives 75.
        settings.setMinBatteryPercentage(3000);
        settings.setMaxBatteryPercentage(4000);
        // Resets the parser's remembered battery level, which otherwise carries over from a
        // previous test.
        DataParser.lastBattery = 0;
        manager.addListener(listener);
    }

    @After
    public void tearDown() {
        manager.removeListener(listener);
        // Stops a check left running, so the next test starts with no check.
        if (manager.isChecking()) manager.stopChecking(false);
    }

    @Test
    public void ecgPacketsGiveTheirSamples() {
        // 0x03: nine int16 BE samples times signal_multiple; any other length is dropped
        notify(0x03, 0x00, 0x64, 0xFF, 0x38, 0x00, 0x00, 0x00, 0x01, 0x7F, 0xFF, 0x80, 0x00, 0x00, 0x02, 0x00, 0x03,
                0x00, 0x04, 0x00);
        // Four data bytes instead of eighteen, so this packet adds no wave and waves ends with two
        // lists.
        notify(0x03, 0x00, 0x01, 0x00, 0x02);
        // 0x06: nine float32 BE times 1000
        ByteBuffer floats = ByteBuffer.allocate(37).put((byte) 0x06);
        for (float f : new float[] {0.1234f, -0.0019f, 1.5f, 0, 2, -3, 0.25f, 10, 0.001f}) floats.putFloat(f);
        notify(floats.array());

        assertEquals(2, waves.size());
        // 0x0064 is 100 and gives 300. 0xFF38 is -200 and gives -600. 0x7FFF and 0x8000 give 98301
        // and -98304. So samples are signed and are not clamped after scaling.
        assertEquals(List.of(300, -600, 0, 3, 98301, -98304, 6, 9, 12), waves.get(0));
        // 0.1234 gives 123 and -0.0019 gives -1 rather than -2, so the fraction is dropped toward
        // zero.
        assertEquals(List.of(123, -1, 1500, 0, 2000, -3000, 250, 10000, 1), waves.get(1));
        assertTrue(manager.isDataReady());
    }

    @Test
    public void tlvEntriesGiveTheirReadingsUntilAnUnknownId() {
        // A running check is needed for readings to go into dataListsByCode and heartRates.
        manager.startCheck();
        // heart rate 72, temperature 36.5, R-R 800, EMG -10 (-> 0), respiration 20 less the noise floor 2, angle 30
        notify(0x12, 0x00, 0x48, 0x11, 0x01, 0x6D, 0x13, 0x03, 0x20, 0x16, 0xFF, 0xF6, 0x17, 0x00, 0x14, 0x1A, 0x00,
                0x1E);
        // SDNN 45 after a skipped 5-byte block, steps 12, skin 250, aux 3, a filler byte, volume 55, then an unknown
        // id: the heart rate 99 after it is not read
        notify(0xFF, 0x01, 0x02, 0x03, 0x04, 0x1B, 0x00, 0x2D, 0x1E, 0x00, 0x0C, 0x18, 0x00, 0xFA, 0x15, 0x00, 0x03,
                0x40, 0x14, 0x00, 0x37, 0x77, 0x12, 0x00, 0x63);

        // Each pair is a listener type code and its value. For example, respiration 20 less
        // compensation 2 is stored as 18 under type 102.
        int[][] expected = {{100, 72}, {101, 800}, {109, 0}, {102, 18}, {108, 30}, {111, 45}, {110, 12}, {106, 250},
                {105, 3}, {104, 55}};
        for (int[] e : expected) {
            assertNotNull("type " + e[0], values.get(e[0]));
            assertEquals("type " + e[0], e[1], values.get(e[0]).value);
        }
        float temperature = 36.5f + AppSettings.getInstance().getTemperatureOffset();
        // Compared with a tolerance because the value is a float plus the configured offset.
        assertEquals(temperature, values.get(107).valueFloat, 0.001f);
        // the check's history lists, one per item, hold the same readings
        for (int type : new int[] {100, 101, 102, 106, 108, 109, 110}) {
            // Each type's history list is keyed by the type code as a string and holds one
            // "t:value" entry from this check.
            List<String> list = manager.dataListsByCode.get(String.valueOf(type));
            assertEquals("history " + type, 1, list.size());
            assertEquals("history " + type, String.valueOf(valueOf(type, expected)), reading(list.get(0)));
        }
        assertEquals(String.valueOf(temperature), reading(manager.dataListsByCode.get("107").get(0)));
        // One entry, because the heart rate 99 after the unknown id never reaches the list.
        assertEquals(1, manager.heartRates.size());
    }

    @Test
    public void theFirstBatteryReadingConnectsTheWearable() {
        // after service discovery the manager waits for the battery (state 34)
        manager.bluetoothState = 34;
        // 0x0EA6 is 3750 mV, which gives 75 on the 3000 to 4000 range.
        notify(0x10, 0x0E, 0xA6);
        assertEquals(2, manager.getBluetoothState());
        assertTrue(manager.isConnected());
        // The change to state 2 is announced once through onWarning.
        assertEquals(List.of(2), states);
        assertEquals(75, values.get(103).value);
        assertEquals(Integer.valueOf(75), manager.batteryData.getValue());
        // a higher voltage later does not raise the level; the state is not announced again
        notify(0x10, 0x0F, 0x3C);
        assertEquals(Integer.valueOf(75), manager.batteryData.getValue());
        assertEquals(List.of(2), states);
    }

    @Test
    public void signalQualityIsClampedAndVolumeIsTheSumOfItsBytes() {
        // 200 is clamped down to 100.
        notify(0xE0, 0x43, 0x00, 0xC8);
        assertEquals(100, values.get(200).value);
        // -200 is clamped up to 0.
        notify(0xE0, 0x43, 0xFF, 0x38);
        assertEquals(0, values.get(200).value);
        notify(0xE0, 0x43, 0x00, 0x2A);
        assertEquals(42, values.get(200).value);
        // The reading is also kept in the manager's static signalQuality.
        assertEquals(42, MyBluetoothManager.signalQuality);
        notify(0x04, 0x01, 0xFF, 0x10);
        // The three volume bytes 0x01, 0xFF and 0x10 add up to 1 + 255 + 16 = 272.
        assertEquals(272, values.get(104).value);
    }

    @Test
    public void aChecksReadingsAreUploadedInTheirFields() throws InterruptedException {
        // The stub server records each upload's fields under its check id.
        StubServer server = TestHost.server();
        TestHost.loginAs("13900000501", true);
        manager.resetUpload();
        // resetUpload's new check starts asynchronously, so the test waits for isChecking before
        // reading the id.
        assertTrue("the new check starts", TestHost.waitFor(manager::isChecking, 10000));
        String checkId = manager.getCurrentUploadId();
        assertFalse(checkId.isEmpty());

        // Heart rate 72, R-R 800, SDNN 45, angle 30, steps 12 and EMG 7, which is positive and so
        // kept as is.
        notify(0x12, 0x00, 0x48, 0x13, 0x03, 0x20, 0x1B, 0x00, 0x2D, 0x1A, 0x00, 0x1E, 0x1E, 0x00, 0x0C, 0x16, 0x00,
                0x07);
        // Skin 250, aux 3 (uploaded as pain), temperature 36.5, volume 55, respiration 18 after
        // compensation, and battery 3750 mV, which gives 75.
        notify(0x18, 0x00, 0xFA, 0x15, 0x00, 0x03, 0x11, 0x01, 0x6D, 0x14, 0x00, 0x37, 0x17, 0x00, 0x14, 0x10, 0x0E,
                0xA6);
        notify(0xE0, 0x43, 0x00, 0x5A);
        // Samples 1 to 9, scaled by 3, give 3 to 27.
        byte[] ecg = bytes(0x03, 0x00, 0x01, 0x00, 0x02, 0x00, 0x03, 0x00, 0x04, 0x00, 0x05, 0x00, 0x06, 0x00, 0x07,
                0x00, 0x08, 0x00, 0x09, 0x00);
        notify(ecg);
        // the samples of each second go out as one entry
        Thread.sleep(1100);
        notify(ecg);
        // the oximeter's and the cuff's readings, as the manager records them
        manager.recordIntValue(manager.spo2Values, 97);
        manager.recordTextValue(manager.valuesG, "80|120|93|72");
        // Ends the check. The loop below waits for the upload that the stub server stores with
        // is_finish "1".
        manager.stopChecking(true);
        assertTrue("the last upload arrives", TestHost.waitFor(() -> {
            List<Map<String, String>> ups = server.uploads(checkId);
            return !ups.isEmpty() && "1".equals(ups.get(ups.size() - 1).get("is_finish"));
        }, 10000));

        List<Map<String, String>> ups = server.uploads(checkId);
        // Only the last upload is checked, since that is the one marked finished.
        Map<String, String> up = ups.get(ups.size() - 1);
        String[][] expected = {{"heartRate", "72"}, {"rtoR", "800"}, {"hrv", "45"}, {"verticalAngle", "30"},
                {"movement", "12"}, {"emg", "7"}, {"skinConductivity", "250"}, {"pain", "3"},
                {"temperature", String.valueOf(36.5f + AppSettings.getInstance().getTemperatureOffset())},
                {"volume", "55"}, {"respiratoryRate", "18"}, {"bloodOxygen", "97"}, {"bloodPressure", "80|120|93|72"},
                {"ecg", "3|6|9|12|15|18|21|24|27|3|6|9|12|15|18|21|24|27"}};
        for (String[] e : expected) {
            assertEquals(e[0], e[1], reading(up.get(e[0])));
        }
        // Battery and signal strength are plain values with no "t:" prefix, so they are compared
        // without reading().
        assertEquals("75", up.get("battery"));
        assertEquals("90", up.get("signal_strength"));
    }

    /** The value of one "t:value" entry, the only one in the field. */
    private static String reading(String field) {
        assertNotNull(field);
        assertFalse("one entry: " + field, field.contains(","));
        return field.substring(field.indexOf(':') + 1);
    }

    private static int valueOf(int type, int[][] expected) {
        for (int[] e : expected) if (e[0] == type) return e[1];
        // Thrown when a type has no expected value, so a wrong table fails loudly.
        throw new AssertionError(type);
    }

    /** One notification of the wearable's notify characteristic, as the GATT stack hands it to the app. */
    private void notify(int... packet) {
        notify(bytes(packet));
    }

    private void notify(byte[] packet) {
        // Uses the wearable's notify characteristic UUID, so the callback treats the bytes as
        // device data.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(packet);
        // Called directly with a null gatt, as no connection object exists in the test.
        manager.gattCallback.onCharacteristicChanged(null, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        // Each int is narrowed to a byte, so 0xFF is stored as -1 and values above 0x7F wrap.
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }
}
