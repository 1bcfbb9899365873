/*
 * Declares a Retrofit GET to Config/GetWaveFormValue that takes no parameters and returns a
 * CurrentWaveformEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.CurrentWaveformEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface GetCurrentWaveform {

    @GET("Config/GetWaveFormValue")
    fun getWaveform(): Observable<CurrentWaveformEntity>
}
