/*
 * Static helpers that concatenate byte arrays and build ints from signed Java bytes, masking bytes
 * with 0xff to cancel sign extension.
 */
package com.zaltavia.android.bluetooth.lepu.util;

/**
 * Compact helpers for working with bytes/ints.
 */
public class ByteUtils {

    /**
     * Concatenate two byte arrays; returns rhs as is when lhs is null.
     */
    public static byte[] concatBytes(byte[] lhs, byte[] rhs) {
        if (lhs == null) {
            // With both arguments null this returns null; a null rhs with a non-null lhs throws.
            return rhs;
        }
        byte[] combined = new byte[lhs.length + rhs.length];
        System.arraycopy(lhs, 0, combined, 0, lhs.length);
        System.arraycopy(rhs, 0, combined, lhs.length, rhs.length);
        return combined;
    }

    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    public static int bytesToShortLE(byte lsb, byte msb) {
        // msb is not masked, so the result is signed 16-bit: lsb 0x34 with msb 0xFF gives -204.
        return (lsb & 0xff) | (msb << 8);
    }

    public static int bytesToShortBE(byte msb, byte lsb) {
        return ((msb & 0xff) << 8) + (lsb & 0xff);
    }

    public static int bytesToIntBE(byte b3, byte b2, byte b1, byte b0) {
        // A top byte of 0x80 or more shifts into the sign bit: 0x80,0,0,0 gives Integer.MIN_VALUE.
        return ((b3 & 0xff) << 24) + ((b2 & 0xff) << 16) + ((b1 & 0xff) << 8) + (b0 & 0xff);
    }
}
