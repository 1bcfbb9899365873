/*
 * Requests a waveform change through the API client and skips the request if no client instance
 * exists; on success the callback publishes the value to shared LiveData, then saves it and passes
 * the message on only if the response has one.
 */
package com.zaltavia.android.bluetooth

import androidx.lifecycle.MutableLiveData
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.SetCurrentWaveformEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.utils.AppSettings

object WaveformManager {
    val waveformLiveData = MutableLiveData<Int>()

    fun loadWaveform(wave: String, setResult: (result: String) -> Unit) {
        ApiClient.getInstanceOrNull()
            ?.setWaveform(wave, WaveformCallback(wave, setResult))
    }

    class WaveformCallback(
        private val wave: String,
        private val setResult: (result: String) -> Unit
    ) : ResultCallback<SetCurrentWaveformEntity?> {
        override fun onSuccess(result: SetCurrentWaveformEntity?) {
            // Throws if wave is not an integer string; LiveData.setValue must run on the main
            // thread.
            waveformLiveData.setValue(wave.toInt())
            result?.data?.msg?.let { setResult(it.also { AppSettings.getInstance().setEcgWaveform(wave.toInt()) }) }
        }

        override fun onError(code: Int, msg: String?) {
        }

    }

}
