/*
 * Declares a Retrofit GET to WarningRecord/GetWarningListByWarningType that sends warning_type,
 * page, start_time and end_time as query parameters.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DiseaseWarnListEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface DiseaseWarnListService {

    /**
     * All four values are Strings, so the caller formats the page and the times as text.
     */
    @GET("WarningRecord/GetWarningListByWarningType")
    fun getMeasureHistoryList(
        @Query("warning_type") warning_type: String,
        @Query("page") page: String,
        @Query("start_time") start_time: String,
        @Query("end_time") end_time: String
    ): Observable<DiseaseWarnListEntity>
}
