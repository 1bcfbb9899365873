package com.zaltavia.android.ui.vm

import androidx.lifecycle.b0_2
import androidx.lifecycle.t_2
import com.zaltavia.android.bluetooth.lepu.DeviceInfo
import com.zaltavia.android.bluetooth.lepu.bloodpressure.PacketParser

class BleDataViewModel : b0_2() {

    /**
     * Each holder is built on first access and then reused, so all readers and writers of a
     * property share one instance.
     */
    val device    by lazy { t_2<DeviceInfo>() }
    val connected by lazy { t_2<Boolean>()    }

    val systolic        by lazy { t_2<Int>()   }
    val diastolic       by lazy { t_2<Int>()   }
    val pulse           by lazy { t_2<Int>()   }
    val progress        by lazy { t_2<Int>()   }
    val waveform        by lazy { t_2<FloatArray>() }
    val sampleCount     by lazy { t_2<Int>()   }
    val signalStrength  by lazy { t_2<Int>()   }

    val measureResult   by lazy { t_2<PacketParser.BpResult>() }

    val batteryLevel    by lazy { t_2<Int>()   }

    val errorCode       by lazy { t_2<Int>()   }
}
