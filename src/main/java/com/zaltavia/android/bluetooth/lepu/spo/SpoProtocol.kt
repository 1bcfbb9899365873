package com.zaltavia.android.bluetooth.lepu.spo

import com.zaltavia.android.bluetooth.lepu.util.bytesToUnsignedInt

object SpoProtocol {

    /**
     * One oximeter frame: 0x55, cmd, ~cmd, sequence LE16, length LE16, payload, checksum. raw is
     * the payload, without the seven header bytes and the checksum.
     */
    @ExperimentalUnsignedTypes
    class SpoResponse(bytes: ByteArray) {
        var raw: ByteArray = bytes.copyOfRange(7, bytes.size - 1)
    }

    /**
     * Reply to the 1 s poll: byte 0 is errorCode (read as the SpO2 %, 0 with no finger), bytes 1
     * and 2 the count (LE16), byte 3 the progress.
     */
    @ExperimentalUnsignedTypes
    class SpoMeasurement(bytes: ByteArray) {
        var raw: ByteArray = bytes

        var errorCode = bytes[0].toInt() and 0xff
        var count = bytesToUnsignedInt(bytes.copyOfRange(1, 3))
        var progress = bytes[3].toInt() and 0xff
    }
}
