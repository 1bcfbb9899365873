/*
 * Parses the device's binary frames: a command frame with a length-limited payload, a
 * count-prefixed list of 16-byte blocks, and a buffer that fills from successive appends until
 * full.
 */
package com.zaltavia.android.bluetooth.lepu

import com.zaltavia.android.bluetooth.lepu.util.bytesToUnsignedInt

object LepuProtocol {

    @ExperimentalUnsignedTypes
    class CommandFrame(bytes: ByteArray) {
        var raw: ByteArray = bytes

        var command: Int = bytes[1].toUInt().toInt() and 0xff
        var status: Byte = bytes[3].toUByte().toByte()
        var flag: Int = bytes[4].toUInt().toInt() and 0xff
        /**
         * Frames need at least 7 bytes; the payload starts at 7 and is clipped to the frame, so
         * dataLength 20 in a 15-byte frame gives 8 bytes.
         */
        var dataLength: Int = bytesToUnsignedInt(bytes.copyOfRange(5, 5+2))
        var payload: ByteArray = raw.copyOfRange(7, (7 + dataLength).coerceIn(7, maxOf(7, raw.size)))
    }

    @ExperimentalUnsignedTypes
    class BlockList(bytes: ByteArray) {
        var raw: ByteArray

        var blocks: MutableList<ByteArray> = mutableListOf()

        var blockCount: Int

        init {
            raw = bytes
            blockCount = bytes[0].toUInt().toInt() and 0xff
            // Only whole blocks present are taken, so a count of 5 with 40 bytes gives (40-1)/16 =
            // 2 blocks.
            val available = minOf(blockCount, (raw.size - 1) / 16)
            if (available > 0) {
                var i = 0
                do {
                    blocks.add(raw.copyOfRange(1 + i * 16, 1 + (i + 1) * 16))
                    i++
                } while(i < available)
            }
        }

        override fun toString(): String {
            var s = ""
            blocks.forEach { s += "${String(it)}," }
            return s
        }
    }

    class ChunkBuffer(name: String, size: Int) {
        var name: String = name
        val size: Int = size

        var label: String = name
        var capacity: Int = size
        var data: ByteArray = ByteArray(size)
        var position: Int = 0

        fun append(bytes: ByteArray) {
            if (position < capacity && position < data.size) {
                // Bytes past the remaining space are dropped, so 10 bytes at position 28 of 32
                // copy only 4.
                val count = minOf(bytes.size, data.size - position)
                bytes.copyInto(data, position, 0, count)
                position += count
            }
        }
    }
}
