/*
 * Declares a Retrofit form post to Device/GetDeviceNameWithMacCode that returns a
 * DeviceNameMacEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DeviceNameMacEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetDeviceNameByMacServer {

    /**
     * mac_code_list is a single String field, so the caller joins any several codes into one value
     * before the call.
     */
    @FormUrlEncoded
    @POST("Device/GetDeviceNameWithMacCode")
    fun getDeviceName(@Field("mac_code_list") mac: String): Observable<DeviceNameMacEntity>
}
