package com.zaltavia.android.bluetooth.lepu.util;

/**
 * Table-driven checksum over a packet.
 */
public class Crc8Util {

    private static final char[] CHECKSUM_TABLE = new char[] {};

    // The last byte of the packet is not included in the checksum.
    public static byte computeChecksum(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return 0;
        }

        byte checksum = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            checksum ^= packet[i];
            checksum = (byte) CHECKSUM_TABLE[checksum & 0xff];
        }
        return checksum;
    }
}
