package com.zaltavia.android.network.api

import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.LongCheckDetectionEntity
import io.reactivex.b0_2
import retrofit2.http.GET

interface GetDetectionsService {

    /**
     * Both calls are parameterless GETs, each parsed into its own entity type.
     */
    @GET("Check/List")
    fun getResult(): b0_2<DetectionEntity>


    @GET("Check/DiseaseList")
    fun getDiseaseListResult(): b0_2<LongCheckDetectionEntity>
}
