/*
 * Declares a Retrofit GET to news/detail that passes id as a query parameter and yields a
 * NewsDetailEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.NewsDetailEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface GetNewsDetailServer {

    @GET("news/detail")
    fun getNewsDetail(@Query("id") id: String): Observable<NewsDetailEntity>
}
