package com.zaltavia.android.bluetooth.lepu.bloodpressure;

import com.zaltavia.android.bluetooth.lepu.util.Crc8Util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Builds command frames for a blood-pressure cuff.
 *
 * <p>Frame layout: 0xA5 marker, command byte and its bitwise NOT, a zero byte, a sequence
 * number (incremented per frame, wrapping back to 0 once it reaches 0xFF), the 2-byte
 * little-endian payload length, the payload bytes and finally a checksum byte.
 */
public class BpCommands {

    /**
     * These command codes are mutable statics; changing one changes every frame built afterwards,
     * including its complement byte.
     */
    public static int CMD_GET_SETTINGS = 0x06;
    public static int CMD_GET_RECORDS = 0x07;
    public static int CMD_START = 0x08;     // Start blood pressure measurement
    public static int CMD_SET_PRESSURE = 0x09;

    public static final int STATE_IDLE = 0;
    public static final int STATE_MEASURING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_CANCELLED = 4;
    /** Current sequence number, incremented (and wrapped) by each frame builder. */
    private static int sequence = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StateDef {}

    private static void advanceSequence() {
        sequence++;
        // Wraps from 254 to 0, so 0xFF is never used.
        if (sequence >= 0xFF) sequence = 0x00;
    }

    /** Builds the 8-byte {@link #CMD_START} frame. */
    public static byte[] buildStartFrame() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) CMD_START;
        // (byte)~0x08 is 0xF7.
        frame[2] = (byte) (~CMD_START);
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = Crc8Util.computeChecksum(frame);
        advanceSequence();
        return frame;
    }

    /** Builds the 8-byte {@link #CMD_GET_SETTINGS} frame. */
    public static byte[] buildGetSettingsFrame() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) CMD_GET_SETTINGS;
        frame[2] = (byte) (~CMD_GET_SETTINGS);
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = Crc8Util.computeChecksum(frame);
        advanceSequence();
        return frame;
    }

    /** Builds the 8-byte {@link #CMD_GET_RECORDS} frame. */
    public static byte[] buildGetRecordsFrame() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) CMD_GET_RECORDS;
        frame[2] = (byte) (~CMD_GET_RECORDS);
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = Crc8Util.computeChecksum(frame);
        advanceSequence();
        return frame;
    }

    /**
     * Builds the 9-byte {@link #CMD_SET_PRESSURE} frame containing a single-byte value +
     * checksum. The value is truncated to its low byte.
     */
    public static byte[] buildSetPressureFrame(int pressure) {
        byte[] frame = new byte[9];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) CMD_SET_PRESSURE;
        frame[2] = (byte) (~CMD_SET_PRESSURE);
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        // Payload length 0x0001 in little-endian, with the one byte at frame[7].
        frame[5] = (byte) 0x01;
        frame[6] = (byte) 0x00;
        // A pressure of 300 is sent as 44. Values from 128 to 255 are stored as a negative byte
        // but keep the same bits on the wire.
        frame[7] = (byte) pressure;
        frame[8] = Crc8Util.computeChecksum(frame);
        advanceSequence();
        return frame;
    }
}
