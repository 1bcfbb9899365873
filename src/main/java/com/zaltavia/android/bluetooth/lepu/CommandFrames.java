/*
 * Builds the command frames sent to the device as byte arrays. Every builder writes the 0xA5
 * marker, the command byte and its bitwise NOT, a zero byte, the current sequence number, a
 * two-byte little-endian payload length and the payload, and then fills the last slot with a
 * checksum from Crc8Util. All builders share one static sequence counter, so the order in which
 * frames are built decides the sequence number each frame carries.
 */
package com.zaltavia.android.bluetooth.lepu;

import com.zaltavia.android.utils.AppLog;
import com.zaltavia.android.bluetooth.lepu.util.Crc8Util;

import java.util.Calendar;

public class CommandFrames {
    public static int CMD_PROTOCOL_VERSION = 0x03;
    /**
     * Has no initializer, so it holds the int default 0.
     */
    public static int CMD_GET_CONFIG;
    public static int CMD_GET_PARAMS = 0xE1;
    public static int CMD_GET_RESULTS = 0xE2;
    public static int CMD_STOP = 0xE3;
    public static int CMD_GET_STATUS = 0xEA;
    public static int CMD_GET_USER = 0xEB;
    public static int CMD_SET_TIME = 0xEC;
    public static int CMD_START_MEASURE = 0xF1;
    public static int CMD_SEND_DATA = 0xF2;
    public static int CMD_SET_VALUE = 0xF3;
    public static int CMD_ACK = 0xF4;

    /**
     * Goes into byte 4 of the next frame built, whichever builder builds it.
     */
    private static int sequence = 0;

    private static void advanceSequence() {
        sequence++;
        // Keeps the sequence in 0..0xFE: after 0xFE the increment gives 0xFF, which resets to 0,
        // so 0xFF is never sent.
        if (sequence >= 0xFF) sequence = 0x00;
    }

    /** Builds the 8-byte {@link #CMD_STOP} frame with checksum. */
    public static byte[] buildStopFrame() {
        byte[] frame = new byte[8];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_STOP;
        // The cast keeps only the low byte of the NOT, for example ~0xE3 is 0xFFFFFF1C, which
        // becomes 0x1C.
        frame[2] = (byte)(~CMD_STOP);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        frame[5] = (byte)0x00;
        frame[6] = (byte)0x00;
        // Runs after every other byte is set, so the checksum sees the final header and payload;
        // slot 7 is still zero when the array is passed.
        frame[7] = Crc8Util.computeChecksum(frame);

        // Runs after the frame is filled, so the returned frame carries the sequence value from
        // before the increment.
        advanceSequence();
        return frame;
    }

    /** Builds the 8-byte {@link #CMD_START_MEASURE} frame with checksum. */
    public static byte[] buildStartMeasureFrame() {
        byte[] frame = new byte[8];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_START_MEASURE;
        frame[2] = (byte)(~CMD_START_MEASURE);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        frame[5] = (byte)0x00;
        frame[6] = (byte)0x00;
        frame[7] = Crc8Util.computeChecksum(frame);

        advanceSequence();
        return frame;
    }

    /** Builds the 8-byte {@link #CMD_GET_PARAMS} frame with checksum. */
    public static byte[] buildGetParamsFrame() {
        byte[] frame = new byte[8];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_GET_PARAMS;
        frame[2] = (byte)(~CMD_GET_PARAMS);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        frame[5] = (byte)0x00;
        frame[6] = (byte)0x00;
        frame[7] = Crc8Util.computeChecksum(frame);

        advanceSequence();
        return frame;
    }

    /**
     * Builds the 9-byte {@link #CMD_PROTOCOL_VERSION} frame.
     * Format: A5 03 FC 00 SEQ 01 00 7D CS
     */
    public static byte[] buildProtocolVersionFrame() {
        byte[] frame = new byte[9];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_PROTOCOL_VERSION;
        frame[2] = (byte)(~CMD_PROTOCOL_VERSION);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        // Bytes 5 and 6 give a payload length of 1, and that single payload byte is 0x7D.
        frame[5] = (byte)0x01;
        frame[6] = (byte)0x00;
        frame[7] = (byte)0x7D;
        frame[8] = Crc8Util.computeChecksum(frame);

        advanceSequence();
        return frame;
    }

    /** Builds the 12-byte {@link #CMD_SET_VALUE} frame with a 4-byte LE integer value + checksum. */
    public static byte[] buildSetValueFrame(int value) {
        byte[] frame = new byte[12];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_SET_VALUE;
        frame[2] = (byte)(~CMD_SET_VALUE);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        frame[5] = (byte)0x04;
        frame[6] = (byte)0x00;
        // Stores the int little-endian, lowest byte first, so 0x01020304 becomes 04 03 02 01.
        frame[7] = (byte)value;
        frame[8] = (byte)(value >> 8);
        frame[9] = (byte)(value >> 16);
        frame[10] = (byte)(value >> 24);
        frame[11] = Crc8Util.computeChecksum(frame);

        advanceSequence();
        return frame;
    }

    /** Builds the 8-byte {@link #CMD_ACK} frame with checksum. */
    public static byte[] buildAckFrame() {
        byte[] frame = new byte[8];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_ACK;
        frame[2] = (byte)(~CMD_ACK);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        frame[5] = (byte)0x00;
        frame[6] = (byte)0x00;
        frame[7] = Crc8Util.computeChecksum(frame);

        advanceSequence();
        return frame;
    }

    /**
     * Builds the 28-byte {@link #CMD_SEND_DATA} frame: up to 15 bytes of {@code data},
     * a 4-byte LE value and a checksum.
     */
    public static byte[] buildDataFrame(byte[] data, int value) {
        byte[] frame = new byte[28];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_SEND_DATA;
        frame[2] = (byte)(~CMD_SEND_DATA);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        // Payload spans slots 7 to 26, which is 20 bytes: up to 15 data bytes, then slot 22, which
        // nothing writes and so stays 0, then the 4-byte value.
        frame[5] = (byte) 20;
        frame[6] = (byte) 0;

        // Copies at most 15 bytes. With shorter data the rest of slots 7 to 21 stay 0, and longer
        // data is cut to its first 15 bytes.
        for(int index = 0;index < Math.min(15,data.length);index++) {
            frame[7+index] = data[index];
        }

        frame[23] = (byte)value;
        frame[24] = (byte)(value >> 8);
        frame[25] = (byte)(value >> 16);
        frame[26] = (byte)(value >> 24);
        frame[27] = Crc8Util.computeChecksum(frame);

        advanceSequence();
        return frame;
    }

    /** Builds the 15-byte {@link #CMD_SET_TIME} frame with the current date/time + checksum. */
    public static byte[] buildTimeFrame() {
        byte[] frame = new byte[15];

        frame[0] = (byte)0xA5;
        frame[1] = (byte)CMD_SET_TIME;
        frame[2] = (byte)(~CMD_SET_TIME);
        frame[3] = (byte)0x00;
        frame[4] = (byte)sequence;
        // The 7 payload bytes are the year as two bytes (low byte first), then month, day, hour,
        // minute and second.
        frame[5] = (byte) 7;
        frame[6] = (byte) 0;

        Calendar calendar = Calendar.getInstance();
        AppLog.debug(calendar.toString());
        frame[7] = (byte)calendar.get(Calendar.YEAR);
        frame[8] = (byte)(calendar.get(Calendar.YEAR)>>8);
        // Calendar months start at 0, so adding 1 sends March, which Calendar reports as 2, as 3.
        frame[9] = (byte)(calendar.get(Calendar.MONTH)+1);
        frame[10] = (byte)calendar.get(Calendar.DAY_OF_MONTH);
        frame[11] = (byte)calendar.get(Calendar.HOUR_OF_DAY);
        frame[12] = (byte)calendar.get(Calendar.MINUTE);
        frame[13] = (byte)calendar.get(Calendar.SECOND);
        frame[14] = Crc8Util.computeChecksum(frame);

        advanceSequence();
        return frame;
    }
}
