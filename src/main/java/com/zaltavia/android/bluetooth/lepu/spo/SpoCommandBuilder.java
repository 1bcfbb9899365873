/*
 * Builds command frames for the oximeter: every frame starts with the same header byte, then the
 * command code and 255 minus that code, and ends with a checksum from Crc8Util.computeChecksum.
 * The text and time frames put a payload length in bytes 5 and 6, low byte first, with the payload
 * from byte 7. A static sequence counter is shared across calls: buildAckPacket writes and then
 * increments it, and buildResetPacket and buildTextPacket set it back to 0.
 */
package com.zaltavia.android.bluetooth.lepu.spo;

import com.zaltavia.android.bluetooth.lepu.util.Crc8Util;
import com.zaltavia.android.bluetooth.lepu.util.TimeJsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SpoCommandBuilder {
    private static int sequenceNumber = 0;

    public static int lastSequence;

    public static int CMD_START = 20;
    // 设置时间
    public static int CMD_SET_TIME = 22;
    public static int CMD_STOP = 0x1B;
    public static int CMD_GET_RESULT = 24;

    public static int CMD_TEXT = 3;
    public static int CMD_ACK = 4;

    public static int CMD_RESET = 5;

    /**
     * Wraps to 0 on reaching 65535, so values run from 0 to 65534.
     */
    private static void advanceSequence() {
        sequenceNumber = sequenceNumber + 1;
        if (sequenceNumber >= 65535) {
            sequenceNumber = 0;
        }
    }

    /**
     * 血氧仪启动连接
     */
    public static byte[] buildStartPacket() {
        byte[] packet = new byte[8];
        packet[0] = -86;
        packet[1] = (byte) CMD_START;
        // For CMD_START = 20 this is 235, stored as the signed byte -21.
        packet[2] = (byte) (255 - packet[1]);
        packet[7] = Crc8Util.computeChecksum(packet);
        return packet;
    }


    /**
     * 血氧仪停止连接
     */
    public static byte[] buildStopPacket() {
        byte[] packet = new byte[9];
        packet[0] = -86;
        packet[1] = (byte) CMD_STOP;
        packet[2] = (byte) (255 - packet[1]);
        // Length 1 in bytes 5 and 6 with a single zero payload byte at 7.
        packet[5] = 1;
        packet[6] = 0;
        packet[7] = 0;
        packet[8] = Crc8Util.computeChecksum(packet);
        return packet;
    }

    /**
     * 带当前序号的应答包，发送后序号加一
     */
    public static byte[] buildAckPacket() {
        byte[] packet = new byte[8];
        packet[0] = -86;
        packet[1] = (byte) CMD_ACK;
        packet[2] = (byte) (255 - packet[1]);
        // Low then high byte of the counter: 300 gives 44 and 1, then lastSequence becomes 300 and
        // the counter 301.
        packet[3] = (byte) sequenceNumber;
        packet[4] = (byte) (sequenceNumber >> 8);
        packet[7] = Crc8Util.computeChecksum(packet);
        lastSequence = sequenceNumber;
        sequenceNumber = sequenceNumber + 1;

        return packet;

    }

    /**
     * 血氧仪请求重置
     */
    public static byte[] buildResetPacket() {
        byte[] packet = new byte[8];
        packet[0] = -86;
        packet[1] = (byte) CMD_RESET;
        packet[2] = (byte) (255 - packet[1]);
        packet[7] = Crc8Util.computeChecksum(packet);
        lastSequence = 0;
        sequenceNumber = 0;
        return packet;
    }

    public static byte[] buildTextPacket(String text) {
        char[] chars = text.toCharArray();
        // One extra byte is counted: for the text AB the length is 3, the frame is 11 bytes, bytes
        // 7 and 8 hold A and B, byte 9 stays 0 and byte 10 is the checksum; each char keeps only
        // its low 8 bits.
        int length = chars.length + 1;
        byte[] data = new byte[length + 8];
        data[0] = -86;
        data[1] = (byte) CMD_TEXT;
        data[2] = (byte) (255 - data[1]);
        data[5] = (byte) length;
        data[6] = (byte) (length >> 8);
        for (int i = 0; i < length - 1; i++) {
            data[i + 7] = (byte) chars[i];
        }
        data[data.length - 1] = Crc8Util.computeChecksum(data);
        sequenceNumber = 0;
        return data;
    }

    /**
     * 设置时间
     */
    public static byte[] buildSetTimePacket() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put("SetTIME", TimeJsonBuilder.build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the text frame, the length equals the JSON text length with no extra zero byte.
        char[] cs = json.toString().toCharArray();
        int i = cs.length;
        byte[] data = new byte[i + 8];
        data[0] = -86;
        data[1] = (byte) CMD_SET_TIME;
        data[2] = (byte) (255 - data[1]);
        data[5] = (byte) i;
        data[6] = (byte) (i >> 8);
        for (int i2 = 0; i2 < i; i2++) {
            data[i2 + 7] = (byte) cs[i2];
        }
        data[data.length - 1] = Crc8Util.computeChecksum(data);
        return data;
    }
}
