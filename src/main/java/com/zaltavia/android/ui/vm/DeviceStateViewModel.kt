/*
 * Groups the mutable LiveData holders for one device's state, such as text, flags, counters,
 * packet state, progress, error codes and sample arrays. Each holder is created on first access
 * and then reused for this instance.
 */
package com.zaltavia.android.ui.vm

import androidx.lifecycle.MutableLiveData
import com.zaltavia.android.bluetooth.lepu.spo.SpoPackets

class DeviceStateViewModel {
    val stringLiveData by lazy { MutableLiveData<String>() }

    val flagLiveData by lazy { MutableLiveData<Boolean>() }

    val countLiveData by lazy { MutableLiveData<Int>() }

    val stateLiveData by lazy { MutableLiveData<SpoPackets.State>() }

    val enabledLiveData by lazy { MutableLiveData<Boolean>() }

    val progressLiveData by lazy { MutableLiveData<Int>() }

    val errorCodeLiveData by lazy { MutableLiveData<Int>() }

    val dataLiveData by lazy { MutableLiveData<IntArray>() }
}
