/*
 * Declares two Retrofit form posts, one to Data/CheckDevice and one to Account/BindingMacCode;
 * each sends a single mac_code field and expects a SyncDeviceEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.SyncDeviceEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckDeviceServer {

    @FormUrlEncoded
    @POST("Data/CheckDevice")
    fun add(
        @Field("mac_code") mac_code: String
    ): Observable<SyncDeviceEntity>

    @FormUrlEncoded
    @POST("Account/BindingMacCode")
    fun bindMacCode(
        @Field("mac_code") mac_code: String
    ): Observable<SyncDeviceEntity>
}
