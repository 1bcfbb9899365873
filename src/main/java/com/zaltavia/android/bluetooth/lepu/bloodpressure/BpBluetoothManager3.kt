/*
 * Decodes raw byte buffers from a blood-pressure device into checksummed frames and copies their
 * fields into a BleDataViewModel. parseBytes finds and checks one frame, wraps it in a
 * CommandFrame, passes it to handleResponse, and then calls itself on the bytes after that frame.
 * handleResponse chooses what to do from the frame's command. setViewModel must run before any
 * frame arrives, because model is lateinit.
 */
package com.zaltavia.android.bluetooth.lepu.bloodpressure

import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.bluetooth.lepu.CommandFrames
import com.zaltavia.android.bluetooth.lepu.DeviceInfo
import com.zaltavia.android.bluetooth.lepu.LepuProtocol.CommandFrame
import com.zaltavia.android.bluetooth.lepu.WaveBuffer
import com.zaltavia.android.bluetooth.lepu.bloodpressure.PacketParser.Packet
import com.zaltavia.android.bluetooth.lepu.bloodpressure.PacketParser.StatusHeader
import com.zaltavia.android.bluetooth.lepu.util.Crc8Util
import com.zaltavia.android.bluetooth.lepu.util.bytesToUnsignedInt
import com.zaltavia.android.ui.vm.BleDataViewModel
import kotlin.experimental.inv

object BpBluetoothManager3 {

    /**
     * Reading this before setViewModel has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: BleDataViewModel

    private const val TAG = "MyBPBluetoothManager"


    private fun resetState() {
    }

    fun setViewModel(viewModel: BleDataViewModel) {
        model = viewModel
    }


    @ExperimentalUnsignedTypes
    private fun handleResponse(response: CommandFrame) {
        AppLog.debugWithTag(TAG, "received: ${response.command}")
        val message = when (response.command) {
            CommandFrames.CMD_GET_PARAMS -> {
                val device = DeviceInfo(response.payload)
                model.device.value = device
                "device info: $device"
            }

            BpCommands.CMD_START -> {
                // Packet splits the payload into a header and optional data parts, so several of
                // the blocks below can run for the same packet.
                val packet = Packet(response.payload)
                model.systolic.value = packet.header.battery
                model.batteryLevel.value = packet.header.status

                packet.data.let { data ->
                    data.pingResponse?.let { p ->
                        model.sampleCount.value = p.zeroPressure
                        // Pressure is divided by 100 before it is stored.
                        model.signalStrength.value = p.pressure / 100
                        model.diastolic.value = 0
                        model.errorCode.value = 0
                    }

                    // extra is set before the block below runs, so the result put into
                    // measureResult already carries the header status.
                    data.bpResult?.let { bp ->
                        bp.extra = packet.header.status
                    }
                    data.bpResult?.also { result ->
                        model.measureResult.value = result
                        model.sampleCount.value = result.pulseRate
                        model.signalStrength.value = result.sysPressure
                        model.diastolic.value = result.diaPressure
                        model.errorCode.value = result.meanPressure
                    }

                    data.ecgStart?.also { start ->
                        model.progress.value = start.hr
                        model.pulse.value = start.duration

                        // Wave samples are added to the shared buffer only for packets that
                        // include an ecgStart part.
                        WaveBuffer.appendSamples(data.waveValues)
                    }

                    data.ecgResult?.also { result ->
                        model.progress.value = result.hr
                    }
                }
                packet.toString()
            }

            BpCommands.CMD_GET_SETTINGS -> {
                val header = StatusHeader(response.payload)
                model.systolic.value = header.battery
                model.batteryLevel.value = header.status
                return
            }

            BpCommands.CMD_GET_RECORDS,
            CommandFrames.CMD_START_MEASURE -> return

            CommandFrames.CMD_GET_CONFIG,
            CommandFrames.CMD_SEND_DATA,
            CommandFrames.CMD_SET_VALUE -> {
                return
            }

            else -> return
        }
        AppLog.debugWithTag(TAG, message)
    }

    fun parseBytes(bytes: ByteArray?) {
        // The smallest frame is 8 bytes: seven header bytes and a checksum, with no payload.
        if (bytes == null || bytes.size < 8) {
            return
        }
        AppLog.debugWithTag(TAG, "LePuBPParser parse: ${bytes.contentToString()}")

        // Frame: 0xA5 header, byte 1 is the complement of byte 2, payload length in bytes 5..6, checksum last
        var index = 0
        do {
            // A start needs 0xA5 followed by two bytes that are bitwise inverses, for example 0x01
            // and 0xFE.
            if (bytes[index] == 0xA5.toByte() && bytes[index + 1] == bytes[index + 2].inv()) {
                val payloadLength = bytesToUnsignedInt(bytes.copyOfRange(index + 5, index + 7))
                // Frame length is 8 plus the payload length; a 10-byte payload gives 18 bytes,
                // running from index to index + 17.
                val frameEnd = index + 6 + payloadLength + 2

                if (frameEnd <= bytes.size) {
                    val frame = bytes.copyOfRange(index, frameEnd)
                    // The last byte must equal the checksum that Crc8Util computes from the frame;
                    // if it does not, the scan moves on by one byte.
                    if (frame.last() == Crc8Util.computeChecksum(frame)) {
                        val commandFrame = CommandFrame(frame)
                        handleResponse(commandFrame)

                        // Recursion handles any further frames in the buffer. Passing null when
                        // the frame ends the buffer stops it at the size check, and bytes skipped
                        // before the frame are dropped.
                        parseBytes(
                            if (frameEnd == bytes.size) null
                            else bytes.copyOfRange(frameEnd, bytes.size)
                        )
                        return
                    }
                }
            }
            index++
        } while (index < bytes.size - 7)
    }
}
