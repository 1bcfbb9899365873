package com.zaltavia.android.network.api

import com.zaltavia.android.entity.AddContactEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 消息已读服务接口
 * 使用Retrofit实现HTTP请求
 */
interface ReadMessageServer {
    /**
     * 标记消息为已读
     *
     * @param id 消息ID
     * @return Observable<AddContactEntity> 返回一个Observable对象，包含操作结果的实体
     */
    @GET("Message/Read")
    fun readMessage(@Query("id")id: String): Observable<AddContactEntity>
}
