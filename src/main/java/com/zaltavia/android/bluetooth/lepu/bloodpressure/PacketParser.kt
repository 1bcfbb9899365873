/*
 * Decodes a device notification into nested objects. The first 9 bytes become a StatusHeader and
 * the rest become a DataFrame. The frame's first byte selects which of four 20-byte payload
 * classes is filled. After the payload, a two-byte sample count at frame offsets 21–22 and the
 * sample pairs from offset 23 are turned into floats by WaveBuffer.decodeSample. Each class keeps
 * its raw bytes, and its toString builds a multi-line summary.
 */
package com.zaltavia.android.bluetooth.lepu.bloodpressure

import com.zaltavia.android.bluetooth.lepu.WaveBuffer
import com.zaltavia.android.bluetooth.lepu.util.bytesToIntLE
import com.zaltavia.android.bluetooth.lepu.util.bytesToUnsignedInt

object PacketParser {

    /**
     * These are the values of the DataFrame's first byte, and each one selects one payload class.
     */
    const val TYPE_PING = 0
    const val TYPE_BP = 1
    const val TYPE_ECG_START = 2
    const val TYPE_ECG_RESULT = 3

    const val STATE_0 = 0
    const val STATE_1 = 1
    const val STATE_2 = 2
    const val STATE_3 = 3
    const val STATE_4 = 4
    const val STATE_5 = 5
    const val STATE_6 = 6
    const val STATE_7 = 7

    @ExperimentalUnsignedTypes
    class Packet(bytes: ByteArray) {
        var raw: ByteArray = bytes
        /**
         * The header is packet bytes 0–8, and copyOfRange throws if the packet is shorter than 9
         * bytes.
         */
        val header: StatusHeader = StatusHeader(bytes.copyOfRange(0, 9))
        /**
         * All frame offsets below are relative to packet offset 9.
         */
        val data: DataFrame = DataFrame(bytes.copyOfRange(9, bytes.size))

        override fun toString(): String = """
                $header
                $data
            """.trimIndent()
    }

    @ExperimentalUnsignedTypes
    class StatusHeader(bytes: ByteArray) {
        var raw: ByteArray = bytes
        var size = 9

        var status = bytes[0].toInt()
        var signal = bytes[1].toInt()
        var battery = bytes[2].toInt()
        var count = bytesToUnsignedInt(bytes.copyOfRange(3, 5))

        override fun toString(): String = """
                status: $status
                battery: $battery
            """.trimIndent()
    }

    @ExperimentalUnsignedTypes
    class DataFrame(bytes: ByteArray) {
        var raw: ByteArray = bytes
        /**
         * The byte is read signed, so values above 127 turn negative, match no branch and leave
         * every payload null.
         */
        var type: Int = bytes[0].toInt()

        var pingResponse: PingResponse? = null
        var bpResult: BpResult? = null
        var ecgStart: EcgStart? = null
        var ecgResult: EcgResult? = null

        var waveLen: Int
        var waveBytes: ByteArray? = null
        var waveValues: FloatArray? = null

        init {
            when (type) {
                // A known type needs at least 21 frame bytes here, or the copy throws.
                TYPE_PING -> pingResponse = PingResponse(bytes.copyOfRange(1, 1 + 20))
                TYPE_BP -> bpResult = BpResult(bytes.copyOfRange(1, 1 + 20))
                TYPE_ECG_START -> ecgStart = EcgStart(bytes.copyOfRange(1, 1 + 20))
                TYPE_ECG_RESULT -> ecgResult = EcgResult(bytes.copyOfRange(1, 1 + 20))
            }
            // 23 is 1 type byte plus 20 payload bytes plus 2 count bytes.
            if (raw.size >= 23) {
                // Sometimes frames do not contain waveBytes in its package
                waveLen = minOf(bytesToUnsignedInt(raw.copyOfRange(21, 21 + 2)), (raw.size - 23) / 2)
                if (waveLen > 0) {
                    // This takes exactly 2*waveLen bytes, starting right after the count field.
                    waveBytes = raw.copyOfRange(23, 23 + waveLen*2)
                    // Each sample is decoded from a pair of consecutive bytes
                    waveValues = FloatArray(waveLen) { index ->
                        WaveBuffer.decodeSample(waveBytes!![index * 2], waveBytes!![index * 2 + 1])
                    }
                }
            } else {
                // Frames under 23 bytes report no samples, and waveBytes and waveValues stay null.
                waveLen = 0
            }
        }

        override fun toString(): String = """
                $type
                $pingResponse
                $bpResult
                $ecgStart
                $ecgResult
                wave len: $waveLen
            """.trimIndent()
    }

    @ExperimentalUnsignedTypes
    class PingResponse(bytes: ByteArray) {
        var raw: ByteArray = bytes
        var length = 20

        /**
         * Payload offsets count from frame offset 1, the byte after the type.
         */
        var isDeflate =         bytes[0].toInt() == 1
        var pressure =          bytesToUnsignedInt(bytes.copyOfRange(1, 3))
        /**
         * raw and bytes are the same array, so mixing them reads one buffer.
         */
        var isDone =            raw[3].toInt() == 1
        var zeroPressure =      bytesToUnsignedInt(raw.copyOfRange(4, 6))

        override fun toString(): String = """
                Bping => isDeflate: $isDeflate, pressure: $pressure
            """.trimIndent()
    }

    @ExperimentalUnsignedTypes
    class BpResult(bytes: ByteArray) {
        var raw: ByteArray = bytes
        var length = 20

        var isDeflate =         bytes[0].toInt() == 1
        var cuff =              bytesToUnsignedInt(bytes.copyOfRange(1, 3))
        var sysPressure =       bytesToUnsignedInt(raw.copyOfRange(3, 5))
        var diaPressure =       bytesToUnsignedInt(raw.copyOfRange(5, 7))
        var meanPressure =      bytesToUnsignedInt(raw.copyOfRange(7, 9))
        var pulseRate =         bytesToUnsignedInt(raw.copyOfRange(9, 11))
        var rawByte11 =         raw[11]
        var rawByte12 =         raw[12]
        /**
         * extra starts at 0 and is not read from the payload bytes.
         */
        var extra = 0

        override fun toString(): String = """
                Bp Result => isDeflate:$isDeflate, $sysPressure $diaPressure $pulseRate $extra
            """.trimIndent()
    }

    @ExperimentalUnsignedTypes
    class EcgStart(bytes: ByteArray) {
        var raw: ByteArray = bytes
        var length = 20

        /**
         * duration decodes four bytes, 0–3, while durationBytes keeps bytes 4–7 undecoded.
         */
        var duration =          bytesToUnsignedInt(bytes.copyOfRange(0, 4))
        var durationBytes =     raw.copyOfRange(4, 8)
        var hr =                bytesToUnsignedInt(raw.copyOfRange(8, 10))

        override fun toString(): String = """
                Ecging => duration: $duration hr:$hr
            """.trimIndent()
    }

    @ExperimentalUnsignedTypes
    class EcgResult(bytes: ByteArray) {
        var raw: ByteArray = bytes
        var length = 20

        /**
         * rrInterval uses bytesToIntLE over four bytes rather than bytesToUnsignedInt like the
         * other fields.
         */
        var rrInterval =        bytesToIntLE(bytes.copyOfRange(0, 4))
        var hr =                bytesToUnsignedInt(raw.copyOfRange(4, 6))
        var qrs =               bytesToUnsignedInt(raw.copyOfRange(6, 8))
        var pvcs =              bytesToUnsignedInt(raw.copyOfRange(8, 10))
        var qt =                bytesToUnsignedInt(raw.copyOfRange(10, 12))


        override fun toString(): String = """
                Ecg Result=> hr: $hr, qrs: $qrs, pvcs: $pvcs
            """.trimIndent()
    }

}
