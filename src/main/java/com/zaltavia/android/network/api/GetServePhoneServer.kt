/*
 * Declares two Retrofit GETs that take no parameters: OnlineService/Info returns
 * OnlineServiceEntity, and Message/GetMessageUnreadCount returns MsgNumEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.MsgNumEntity
import com.zaltavia.android.entity.OnlineServiceEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface GetServePhoneServer {

    @GET("OnlineService/Info")
    fun getServePhone(): Observable<OnlineServiceEntity>

    @GET("Message/GetMessageUnreadCount")
    fun getMsgNum(): Observable<MsgNumEntity>
}
