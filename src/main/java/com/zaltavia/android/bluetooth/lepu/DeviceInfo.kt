/*
 * Parses a fixed-layout device info packet at construction into versions, serial, battery, counts,
 * a date-time and a length-prefixed message.
 */
package com.zaltavia.android.bluetooth.lepu

import com.zaltavia.android.bluetooth.lepu.util.bytesToUnsignedInt

@ExperimentalUnsignedTypes
class DeviceInfo(bytes: ByteArray) {
    var raw: ByteArray = bytes

    var type: Char? = bytes[0].toChar()
    var softwareVersion: String? = "${bytes[4].toUInt()}.${bytes[3].toUInt()}.${bytes[2].toUInt()}.${bytes[1].toUInt()}"
    var hardwareVersion: String? = "${bytes[8].toUInt()}.${bytes[7].toUInt()}.${bytes[6].toUInt()}.${bytes[5].toUInt()}"
    var serialNumber: String? = String(bytes.copyOfRange(9, 9+8))
    var batteryLevel: Int? = bytes[17].toInt() and 0xff
    var recordCount: Int? = bytesToUnsignedInt(bytes.copyOfRange(20, 20+2))
    var protocolVersion: String? = "${bytes[22].toUInt()}.${bytes[23].toUInt()}"
    /**
     * Year is a two-byte value, followed by single bytes for month, day, hour, minute and second.
     */
    var timestamp: String? = "${bytesToUnsignedInt(bytes.copyOfRange(24, 24+2))}/${bytes[26].toUInt().toInt() and 0xff}/${bytes[27].toUInt().toInt() and 0xff} ${bytes[28].toUInt().toInt() and 0xff}:${bytes[29].toUInt().toInt() and 0xff}:${bytes[30].toUInt().toInt() and 0xff}"

    var sequence: Int? = bytesToUnsignedInt(bytes.copyOfRange(21, 21+2))

    /**
     * The packet must hold at least 38 bytes or this index throws; the message is clipped to the
     * bytes present, so length 10 with 42 bytes yields 4 characters.
     */
    var messageLength: Int? = bytes[37].toInt() and 0xff
    var message: String? = String(bytes.copyOfRange(38, (38 + messageLength!!).coerceIn(38, maxOf(38, bytes.size))))

    override fun toString(): String {
        return """
            $recordCount: $softwareVersion => $timestamp
            $message
        """.trimIndent()
    }
}
