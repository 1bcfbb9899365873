/*
 * Gathers notification bytes from a device, cuts them into checked frames and acts on each frame
 * according to the command id the caller passed in. onDataReceived adds incoming bytes to
 * pendingBytes and replaces that buffer with whatever parseResponses leaves unparsed, so a partial
 * frame waits for the next notification. parseResponses stores the command in currentCommand, and
 * handleResponse switches on that value. setViewModel must run first.
 */
package com.zaltavia.android.bluetooth.lepu.spo

import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.lepu.spo.SpoProtocol.SpoMeasurement
import com.zaltavia.android.bluetooth.lepu.spo.SpoProtocol.SpoResponse
import com.zaltavia.android.bluetooth.lepu.spo.SpoCommandBuilder.*
import com.zaltavia.android.bluetooth.lepu.util.Crc8Util
import com.zaltavia.android.bluetooth.lepu.util.bytesToUnsignedInt
import com.zaltavia.android.bluetooth.lepu.util.concat
import com.zaltavia.android.bluetooth.lepu.util.joinToHex
import com.zaltavia.android.ui.vm.DeviceStateViewModel
import java.io.IOException
import kotlin.experimental.inv
import no.nordicsemi.android.ble.data.Data

object SpoBluetoothManager2 {

    private lateinit var model: DeviceStateViewModel
    private const val TAG = "MySPOBluetoothManager"

    /**
     * Set on each parseResponses call, so every frame found in one buffer is handled as the same
     * command.
     */
    private var currentCommand = 0


    private fun resetState() {
    }

    private fun resetViewModel() {
        model.progressLiveData.value = 0
        model.errorCodeLiveData.value = 0
    }

    fun setViewModel(viewModel: DeviceStateViewModel) {
        model = viewModel
    }

    @ExperimentalUnsignedTypes
    private fun handleResponse(response: SpoResponse) {
        AppLog.debugWithTag(TAG, "received: $currentCommand")
        when (currentCommand) {
            CMD_SET_TIME -> {
                resetState()
                // After the time is set, a start packet is sent; the safe calls mean nothing is
                // sent if the manager or its connector is null.
                MyBluetoothManager.getInstance().spoManager?.connector?.sendCommand(buildStartPacket())
            }

            CMD_START -> {
            }

            CMD_STOP -> {
                resetState()
                // The measurement is decoded from the whole raw frame, not only from the payload.
                val measurement = SpoMeasurement(response.raw)
                model.countLiveData.value = measurement.count
                model.progressLiveData.value = measurement.progress
                model.errorCodeLiveData.value = measurement.errorCode
            }

            CMD_TEXT -> {
              }

            CMD_ACK,
            CMD_RESET -> {
            }

            else -> resetState()
        }
    }

    /**
     * Holds bytes that are not yet parsed between notifications; it is null once everything has
     * been used.
     */
    var pendingBytes: ByteArray? = null

    fun onDataReceived(command: Int, data: Data?) {
        // New bytes are placed after any leftover bytes, so a frame split across notifications can
        // still be put back together.
        data?.value?.let { receivedData ->
            pendingBytes = concat(pendingBytes, receivedData)
        }

        // The leftover bytes that parseResponses returns become the new buffer.
        pendingBytes?.let { existing ->
            pendingBytes = parseResponses(command, existing)
        }
    }

    @Throws(IOException::class)
    fun parseResponses(command: Int, bytes: ByteArray?): ByteArray? {
        currentCommand = command
        // Short buffers are returned unchanged so they can be completed by later data.
        if (bytes == null || bytes.size < 8) {
            return bytes
        }

        // Frame: 0x55 header, byte 1 is the complement of byte 2, bytes 3..4 must match lastSequence,
        // payload length in bytes 5..6, checksum last
        var index = 0
        do {
            if (bytes[index] == 0x55.toByte() &&
                bytes[index + 1] == bytes[index + 2].inv()
            ) {
                val sequence = bytesToUnsignedInt(bytes.copyOfRange(index + 3, index + 5))
                // A frame whose sequence field does not match lastSequence is passed over byte by
                // byte, like a bad header.
                if (sequence == lastSequence) {
                    val payloadLength = bytesToUnsignedInt(bytes.copyOfRange(index + 5, index + 7))
                    // The same length rule applies: 7 header bytes, the payload, and 1 checksum
                    // byte.
                    val frameEnd = index + 6 + payloadLength + 2

                    if (frameEnd <= bytes.size) {
                        val frame = bytes.copyOfRange(index, frameEnd)
                        if (frame.last() == Crc8Util.computeChecksum(frame)) {
                            val response = SpoResponse(frame)
                            AppLog.debug("get response: ${frame.joinToHex()}")
                            handleResponse(response)

                            // The value returned is the leftover from the deepest call. It is null
                            // if the last frame ends exactly at the end of the buffer.
                            return parseResponses(
                                command,
                                if (frameEnd == bytes.size) null
                                else bytes.copyOfRange(frameEnd, bytes.size)
                            )
                        }
                    }
                }
            }
            index++
        } while (index < bytes.size - 7)

        // If no complete valid frame is found, the whole buffer is returned and kept, including a
        // frame that is cut off at its end.
        return bytes
    }
}
