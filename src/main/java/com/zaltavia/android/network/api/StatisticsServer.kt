/*
 * Declares a Retrofit call that form-posts one content field to event/Add and emits the parsed
 * SimpleEntity reply.
 */
package com.zaltavia.android.network.api

import androidx.annotation.NonNull

import com.zaltavia.android.entity.SimpleEntity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation, and returning Observable needs an RxJava call adapter
 * registered on it.
 */
interface StatisticsServer {

    /**
     * 事件添加
     */
    @FormUrlEncoded
    @POST("event/Add")
    @NonNull
    fun add(@Field("content") @NonNull content: String) : Observable<SimpleEntity>
}
