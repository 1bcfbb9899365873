package com.zaltavia.android.bluetooth.lepu

object DeviceNameParser {

    /**
     * Kind of Lepu device from its advertised name, by the name's first word: "BP2", "BP2A",
     * "BP2W" or "BP2T" is the blood-pressure cuff (13), a word holding "O2" the oximeter (1), and
     * anything else 0.
     */
    @JvmStatic
    fun getDeviceType(name: String): Int {
        val prefix = name.split(" ")[0]
        return when {
            prefix == "BP2" || prefix == "BP2A" || prefix == "BP2W" || prefix == "BP2T" -> 13
            prefix.contains("O2") -> 1
            else -> 0
        }
    }
}
