/*
 * Declares a Retrofit GET to Device/GetDeviceData that takes no parameters and returns a
 * DeviceInfoEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DeviceInfoEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface GetDeviceInfoServer {

    @GET("Device/GetDeviceData")
    fun getDeviceInfo(): Observable<DeviceInfoEntity>
}
