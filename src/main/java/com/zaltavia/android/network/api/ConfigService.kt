/*
 * Declares a Retrofit GET to Init/Config that sends mac_code as a query parameter and yields a
 * ConfigEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.ConfigEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigService {

    @GET("Init/Config")
    fun getResult(
        @Query("mac_code") mac_code: String
    ): Observable<ConfigEntity>
}
