package com.zaltavia.android.network.api

import com.zaltavia.android.entity.SyncDeviceEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 同步设备信息的接口
 */
interface SyncDeviceServer {

    /**
     * 添加设备信息
     *
     * @param mac_code 设备的MAC地址
     * @param uid 用户ID
     * @return Observable<SyncDeviceEntity> 返回一个可观察对象，其中包含同步设备信息的实体
     */
    @FormUrlEncoded
    @POST("Device/SyncDevice")
    fun add(@Field("mac_code") mac_code:String, @Field("uid") uid:String): Observable<SyncDeviceEntity>
}
