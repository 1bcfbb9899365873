package com.zaltavia.android.network.api

import com.zaltavia.android.entity.SimpleEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 接口定义：远程控制服务
 */
interface RemoteControlServer {

    /**
     * 发送远程控制命令
     *
     * @param uid 用户ID
     * @param type 控制命令类型
     * @return Observable<SimpleEntity> 返回一个可观察的结果，包含简单的实体数据
     */
    @GET("Contact/SaveRemoteControl")
    fun controlRemote(@Query("uid")uid: String,@Query("type")type: String): Observable<SimpleEntity>
}
