/*
 * Declares two Retrofit GETs that take no parameters: Check/List is parsed as DetectionEntity,
 * which DetectionObserver handles, and Check/DiseaseList is parsed as LongCheckDetectionEntity.
 */
package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.LongCheckDetectionEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface GetDetectionsService {

    @GET("Check/List")
    fun getResult(): Observable<DetectionEntity>


    @GET("Check/DiseaseList")
    fun getDiseaseListResult(): Observable<LongCheckDetectionEntity>
}
