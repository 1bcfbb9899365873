package com.zaltavia.android.bluetooth.lepu.spo

object SpoPackets {

    /**
     * Oximeter state held by DeviceStateViewModel.stateLiveData; raw is the payload it came from.
     */
    class State(bytes: ByteArray) {
        var raw: ByteArray = bytes
    }
}
