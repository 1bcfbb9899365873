/*
 * Checks the cuff's and oximeter's frame handling against frames built independently here. A
 * bit-by-bit CRC-8 reference, crc8, is compared with Crc8Util, then the app's command builders are
 * read back through assertFrame. Reply frames are assembled by frame, putLe16, cuffResult and
 * oximeterReply and fed to the cuff's measure manager and the oximeter's data handler. The decoded
 * values are observed through the singleton manager's view models. Each test registers its
 * observer before feeding bytes and removes it in finally, so no listener outlives the test.
 */
package com.zaltavia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Observer;

import com.zaltavia.android.bluetooth.MyBluetoothManager;
import com.zaltavia.android.bluetooth.lepu.CommandFrames;
import com.zaltavia.android.bluetooth.lepu.LepuProtocol;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpBluetoothManager3;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpCommands;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpMeasureManager;
import com.zaltavia.android.bluetooth.lepu.bloodpressure.PacketParser;
import com.zaltavia.android.bluetooth.lepu.spo.SpoBluetoothManager2;
import com.zaltavia.android.bluetooth.lepu.spo.SpoCommandBuilder;
import com.zaltavia.android.bluetooth.lepu.util.Crc8Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

/**
 * The Lepu cuff's and oximeter's frames: the app's frames and their CRC-8, the replies it decodes, and the frames it
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LepuFramesTest {
    /**
     * Shared singleton: the parsers publish to its bpViewModel and spoViewModel, whose LiveData
     * values can outlast a single test in the same process.
     */
    private final MyBluetoothManager manager = MyBluetoothManager.getInstance();

    @Test
    public void theAppsFramesCarryTheirFieldsAndTheCrc8() {
        // CRC-8 (polynomial 0x07) over every byte but the last: the standard check value of "123456789" is 0xF4, and
        // every entry of the table is reached by one of the single bytes
        assertEquals((byte) 0xF4, Crc8Util.computeChecksum("123456789?".getBytes(StandardCharsets.US_ASCII)));
        // Each array {b, 0} puts one data byte before the skipped slot, so the 256 cases cover
        // every one-byte input; for example, byte 0x01 shifts up to 0x80 and then folds to 0x07.
        for (int b = 0; b < 256; b++) {
            byte[] one = {(byte) b, 0};
            assertEquals("byte " + b, crc8(one), Crc8Util.computeChecksum(one));
        }

        byte[] pressure = BpCommands.buildSetPressureFrame(0);
        // The value 0x12345678 must come back little-endian as 78 56 34 12, as checked below.
        byte[] value = CommandFrames.buildSetValueFrame(0x12345678);
        // The oximeter's command frame starts with 0xAA, not the cuff's 0xA5.
        byte[] poll = SpoCommandBuilder.buildStopPacket();
        assertFrame(pressure, 0xA5, BpCommands.CMD_SET_PRESSURE, new byte[] {0});
        assertFrame(value, 0xA5, CommandFrames.CMD_SET_VALUE, new byte[] {0x78, 0x56, 0x34, 0x12});
        assertFrame(poll, 0xAA, SpoCommandBuilder.CMD_STOP, new byte[] {0});
    }

    @Test
    public void cuffRepliesAreDecodedAndABadCrcIsRefused() {
        // Points the cuff manager at the view model observed below, so its decoded results land
        // where the test can see them.
        BpBluetoothManager3.INSTANCE.setViewModel(manager.bpViewModel);
        List<PacketParser.BpResult> results = new ArrayList<>();
        Observer<PacketParser.BpResult> observer = results::add;
        manager.bpViewModel.getMeasureResult().observeForever(observer);
        // observeForever hands any value already set to the observer at once, so clearing drops a
        // result left over from an earlier test.
        results.clear();
        try {
            byte[] good = cuffResult(120, 80, 93, 72);
            byte[] bad = cuffResult(130, 85, 99, 70);
            // Flipping the low bit of the last byte breaks only the CRC, so the otherwise valid
            // 130/85 reading must be refused.
            bad[bad.length - 1] ^= 0x01;
            // a stray byte, a reply with a flipped CRC byte and a good one, joined in one notification
            byte[] joined = new byte[1 + bad.length + good.length];
            // Copying starts at index 1, leaving joined[0] as a stray zero byte ahead of the bad
            // frame. The parser must get past both the junk and the refused frame to reach the
            // good one.
            System.arraycopy(bad, 0, joined, 1, bad.length);
            System.arraycopy(good, 0, joined, 1 + bad.length, good.length);
            // The bad frame goes in alone and then again inside joined; only the 120/80/93/72
            // reading may surface, so exactly one result is expected.
            BpMeasureManager.INSTANCE.physicalBloodPressure(bad);
            BpMeasureManager.INSTANCE.physicalBloodPressure(joined);

            assertEquals(1, results.size());
            PacketParser.BpResult result = results.get(0);
            assertEquals(120, result.getSysPressure());
            assertEquals(80, result.getDiaPressure());
            assertEquals(93, result.getMeanPressure());
            assertEquals(72, result.getPulseRate());
            // status 5 with a result is what the manager records
            assertEquals(5, result.getExtra());
            // The battery LiveData is expected to hold 5, the byte cuffResult puts at payload[0].
            assertEquals(Integer.valueOf(5), manager.bpViewModel.getBatteryLevel().getValue());
        } finally {
            // Keeps the singleton view model from feeding this test's list after it ends.
            manager.bpViewModel.getMeasureResult().removeObserver(observer);
        }
    }

    @Test
    public void oximeterRepliesAreReassembledAndABadCrcIsRefused() {
        SpoBluetoothManager2 spo = SpoBluetoothManager2.INSTANCE;
        spo.setViewModel(manager.spoViewModel);
        // Empties the reassembly buffer so leftover bytes from earlier traffic cannot prefix the
        // first frame.
        spo.setPendingBytes(null);
        List<Integer> readings = new ArrayList<>();
        Observer<Integer> observer = readings::add;
        manager.spoViewModel.getErrorCodeLiveData().observeForever(observer);
        // Drops any value observeForever delivered on registration.
        readings.clear();
        try {
            byte[] bad = oximeterReply(95, 3, 30);
            bad[bad.length - 1] ^= 0x01;
            spo.onDataReceived(SpoCommandBuilder.CMD_STOP, new Data(bad));
            // A reply whose CRC fails publishes nothing.
            assertEquals(List.of(), readings);

            // the next reply comes in two notifications
            byte[] good = oximeterReply(97, 12, 100);
            // These five bytes hold the head, the command, its complement and the two sequence
            // bytes, but not the length. The handler must keep them and publish nothing until the
            // rest arrives.
            spo.onDataReceived(SpoCommandBuilder.CMD_STOP, new Data(Arrays.copyOfRange(good, 0, 5)));
            assertEquals(List.of(), readings);
            spo.onDataReceived(SpoCommandBuilder.CMD_STOP, new Data(Arrays.copyOfRange(good, 5, good.length)));

            // Once joined, the frame yields SpO2 97, count 12 (bytes 0C 00) and progress 100.
            assertEquals(List.of(97), readings);
            assertEquals(Integer.valueOf(12), manager.spoViewModel.getCountLiveData().getValue());
            assertEquals(Integer.valueOf(100), manager.spoViewModel.getProgressLiveData().getValue());
            // A fully consumed frame leaves no pending bytes behind.
            assertNull(spo.getPendingBytes());
        } finally {
            manager.spoViewModel.getErrorCodeLiveData().removeObserver(observer);
        }
    }

    /** head | cmd | ~cmd | 00 | seq | len LE16 | payload | CRC-8, read back with the app's frame class. */
    private static void assertFrame(byte[] frame, int head, int command, byte[] payload) {
        assertEquals((byte) head, frame[0]);
        // The third byte is the bitwise complement of the command, cut to one byte.
        assertEquals((byte) ~command, frame[2]);
        // Eight fixed bytes plus the payload; for example, the pressure frame with its one zero
        // byte is 9 bytes long.
        assertEquals(8 + payload.length, frame.length);
        // Parsing with the app's own reader checks that it agrees with the builders on command,
        // length and payload.
        LepuProtocol.CommandFrame parsed = new LepuProtocol.CommandFrame(frame);
        assertEquals(command, parsed.getCommand());
        assertEquals(payload.length, parsed.getDataLength());
        assertArrayEquals(payload, parsed.getPayload());
        assertEquals(crc8(frame), frame[frame.length - 1]);
    }

    /** The cuff's reply to the heartbeat (08) with a result: status 5, battery 80, then type 1 and its body. */
    private static byte[] cuffResult(int sys, int dia, int mean, int pulse) {
        // 32 bytes: a 9-byte head with status and battery, one type byte, a 20-byte body and 2
        // trailing bytes.
        byte[] payload = new byte[9 + 1 + 20 + 2];
        payload[0] = 5;
        payload[2] = 80;
        payload[9] = 1;
        // The readings are LE16 at body offsets 3, 5, 7 and 9, with the body starting at 10; for
        // example, sys 120 is stored as 78 00 at payload[13..14].
        putLe16(payload, 10 + 3, sys);
        putLe16(payload, 10 + 5, dia);
        putLe16(payload, 10 + 7, mean);
        putLe16(payload, 10 + 9, pulse);
        // Bytes 3 and 4 are fixed at 05 00 here.
        return frame(0xA5, 0x08, new byte[] {0x05, 0x00}, payload);
    }

    /** The oximeter's reply to the poll: SpO2 %, count LE16, progress, with the sequence the app expects. */
    private static byte[] oximeterReply(int spo2, int count, int progress) {
        // The reply echoes the app's last sequence number, written little-endian into bytes 3 and
        // 4 with the reply head 0x55.
        int seq = SpoCommandBuilder.lastSequence;
        byte[] payload = {(byte) spo2, (byte) count, (byte) (count >> 8), (byte) progress};
        return frame(0x55, SpoCommandBuilder.CMD_STOP, new byte[] {(byte) seq, (byte) (seq >> 8)}, payload);
    }

    private static byte[] frame(int head, int command, byte[] b34, byte[] payload) {
        byte[] f = new byte[8 + payload.length];
        f[0] = (byte) head;
        f[1] = (byte) command;
        f[2] = (byte) ~command;
        f[3] = b34[0];
        f[4] = b34[1];
        // The length sits at bytes 5 and 6 and the payload starts at 7, so the CRC slot, f.length
        // - 1, equals 7 + payload.length.
        putLe16(f, 5, payload.length);
        System.arraycopy(payload, 0, f, 7, payload.length);
        // crc8 skips the last byte, so the zero still sitting in the slot does not affect the
        // result.
        f[f.length - 1] = crc8(f);
        return f;
    }

    /**
     * Writes the low byte first and drops any bits above 16; for example, 0x12345 is stored as 45
     * 23.
     */
    private static void putLe16(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    /** CRC-8, polynomial 0x07, initial 0, over every byte but the last, bit by bit. */
    private static byte crc8(byte[] f) {
        int crc = 0;
        for (int i = 0; i < f.length - 1; i++) {
            crc ^= f[i] & 0xFF;
            // Shifts left once per bit, XORing in 0x07 when the top bit was set and masking to 8
            // bits; for example, a lone 0x80 ends as 0x89.
            for (int bit = 0; bit < 8; bit++) crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
        }
        return (byte) crc;
    }
}
