package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DeviceInfoEntity
import io.reactivex.b0_2
import retrofit2.http.GET

interface GetDeviceInfoServer {

    /**
     * Parameterless GET; the result is parsed as DeviceInfoEntity.
     */
    @GET("Device/GetDeviceData")
    fun getDeviceInfo(): b0_2<DeviceInfoEntity>
}
