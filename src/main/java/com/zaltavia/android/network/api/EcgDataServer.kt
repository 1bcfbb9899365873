/*
 * Declares a Retrofit GET to Data/GetDataFromDb that sends uid and max_id as query parameters and
 * returns a StakeholderEcgEntity Observable.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.StakeholderEcgEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface EcgDataServer {

    @GET("Data/GetDataFromDb")
    fun getCheckingInfo(
        @Query("uid") uid: String,
        @Query("max_id") max_id: String
    ): Observable<StakeholderEcgEntity>
}
