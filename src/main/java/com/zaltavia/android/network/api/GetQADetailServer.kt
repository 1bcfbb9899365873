/*
 * Declares a Retrofit GET to Message/QaInfo that sends id in the query string and returns a
 * QADetailEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.QADetailEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface GetQADetailServer {

    @GET("Message/QaInfo")
    fun getQAInfo(@Query("id") id: String): Observable<QADetailEntity>
}
