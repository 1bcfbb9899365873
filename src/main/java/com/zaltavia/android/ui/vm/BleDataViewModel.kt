/*
 * Holds observable state for a Bluetooth blood-pressure device: connection, live readings,
 * waveform, final result, battery and error code. It contains no logic; other code posts and
 * observes these values. Each holder is created on first access and then reused, so writers and
 * observers share the same instance.
 */
package com.zaltavia.android.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.zaltavia.android.bluetooth.lepu.DeviceInfo
import com.zaltavia.android.bluetooth.lepu.bloodpressure.PacketParser

class BleDataViewModel : ViewModel() {

    val device    by lazy { MutableLiveData<DeviceInfo>() }
    val connected by lazy { MutableLiveData<Boolean>()    }

    val systolic        by lazy { MutableLiveData<Int>()   }
    val diastolic       by lazy { MutableLiveData<Int>()   }
    val pulse           by lazy { MutableLiveData<Int>()   }
    val progress        by lazy { MutableLiveData<Int>()   }
    val waveform        by lazy { MutableLiveData<FloatArray>() }
    val sampleCount     by lazy { MutableLiveData<Int>()   }
    val signalStrength  by lazy { MutableLiveData<Int>()   }

    val measureResult   by lazy { MutableLiveData<PacketParser.BpResult>() }

    val batteryLevel    by lazy { MutableLiveData<Int>()   }

    val errorCode       by lazy { MutableLiveData<Int>()   }
}
